package app.loadstate;

import N0.X_2;

import org.jetbrains.annotations.NotNull;

/**
 * 首次刷新成功
 */
@X_2(parameters = 0)
public final class FirstRefreshSuccess extends RefreshSuccessState {

    public static final int STABLE = 8;

    @NotNull
    public static final FirstRefreshSuccess INSTANCE = new FirstRefreshSuccess();

    public FirstRefreshSuccess() {
        // This differs from NormalRefreshSuccess only in the name string given to
        // RefreshSuccessState.
        super("FirstRefreshSuccess", null);
    }
}
