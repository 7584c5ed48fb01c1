/*
 * Singleton RefreshFailureState for a normal refresh, labelled "NormalRefreshFailed". It is the
 * sibling of FirstRefreshFailed under the same parent type.
 */
package app.loadstate;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * 普通刷新失败
 */
@StabilityInferred(parameters = 0)
public final class NormalRefreshFailed extends RefreshFailureState {

    public static final int STABLE = 8;

    @NotNull
    public static final NormalRefreshFailed INSTANCE = new NormalRefreshFailed();

    public NormalRefreshFailed() {
        super("NormalRefreshFailed", null);
    }
}
