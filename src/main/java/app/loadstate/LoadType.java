package app.loadstate;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * Which page a load asks for: a refresh (not paging), the next page or the previous one.
 */
public abstract sealed class LoadType permits NotLoadingState, LoadMoreState, LoadBeforeState {

    @NotNull
    private final String name;

    LoadType(@NotNull String name, DefaultConstructorMarker marker) {
        this.name = name;
    }

    @NotNull
    public final String getName() {
        return name;
    }
}
