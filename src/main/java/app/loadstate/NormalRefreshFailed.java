package app.loadstate;

import N0.X_2;

import org.jetbrains.annotations.NotNull;

/**
 * 普通刷新失败
 */
@X_2(parameters = 0)
public final class NormalRefreshFailed extends RefreshFailureState {

    public static final int STABLE = 8;

    @NotNull
    public static final NormalRefreshFailed INSTANCE = new NormalRefreshFailed();

    public NormalRefreshFailed() {
        // This differs from NormalRefreshSuccess only in the name string passed to the superclass.
        super("NormalRefreshFailed", null);
    }
}
