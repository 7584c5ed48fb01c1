/*
 * Lets a caller match FirstRefreshSuccess or NormalRefreshSuccess with one check; the constructor
 * only forwards the label.
 */
package app.loadstate;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * A refresh that succeeded.
 */
public abstract sealed class RefreshSuccessState extends PagingState
        permits FirstRefreshSuccess, NormalRefreshSuccess {

    RefreshSuccessState(@NotNull String name, DefaultConstructorMarker marker) {
        super(name, marker);
    }
}
