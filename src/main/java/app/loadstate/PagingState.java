/*
 * Closes the set of outcomes a paging list can report: idle, refresh, load-more and load-before,
 * each as success or failure.
 */
package app.loadstate;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * Outcome of a paging load; each state carries a label.
 */
public abstract sealed class PagingState
        permits IdleState, RefreshSuccessState, RefreshFailureState, LoadMoreSuccess, LoadMoreFailed,
        LoadBeforeSuccess, LoadBeforeFailed {

    @NotNull
    private final String name;

    /**
     * The marker argument is ignored; only the label is kept.
     */
    PagingState(@NotNull String name, DefaultConstructorMarker marker) {
        this.name = name;
    }

    @NotNull
    public final String getName() {
        return name;
    }
}
