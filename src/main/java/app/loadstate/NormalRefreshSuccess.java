package app.loadstate;

import N0.X_2;

import org.jetbrains.annotations.NotNull;

/**
 * 普通刷新成功
 */
@X_2(parameters = 0)
public final class NormalRefreshSuccess extends RefreshSuccessState {

    public static final int STABLE = 8;

    @NotNull
    public static final NormalRefreshSuccess INSTANCE = new NormalRefreshSuccess();

    public NormalRefreshSuccess() {
        // This differs from NormalRefreshFailed only in the name string passed to the superclass.
        super("NormalRefreshSuccess", null);
    }
}
