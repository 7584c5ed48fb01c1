/*
 * Lets a caller match FirstRefreshFailed or NormalRefreshFailed with one check; the constructor
 * only forwards the label.
 */
package app.loadstate;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * A refresh that failed.
 */
public abstract sealed class RefreshFailureState extends PagingState
        permits FirstRefreshFailed, NormalRefreshFailed {

    RefreshFailureState(@NotNull String name, DefaultConstructorMarker marker) {
        super(name, marker);
    }
}
