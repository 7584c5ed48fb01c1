package app.loadstate;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A load that is not paging (a refresh); complete tells whether paging has reached the end.
 */
public abstract sealed class NotLoadingState extends LoadType
        permits NotLoadingComplete, NotLoadingIncomplete {

    private final boolean complete;

    NotLoadingState(boolean complete, DefaultConstructorMarker marker) {
        super("NotLoading", marker);
        this.complete = complete;
    }

    public final boolean isComplete() {
        return complete;
    }
}
