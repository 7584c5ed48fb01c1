package app.loadstate;

import N0.X_2;

import org.jetbrains.annotations.NotNull;

/**
 * 首次刷新失败
 */
@X_2(parameters = 0)
public final class FirstRefreshFailed extends RefreshFailureState {

    public static final int STABLE = 8;

    @NotNull
    public static final FirstRefreshFailed INSTANCE = new FirstRefreshFailed();

    public FirstRefreshFailed() {
        // This differs from NormalRefreshFailed only in the name string given to
        // RefreshFailureState.
        super("FirstRefreshFailed", null);
    }
}
