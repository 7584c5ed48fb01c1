package app.loadstate;

import N0.X_2;

import org.jetbrains.annotations.NotNull;

@X_2(parameters = 0)
public final class LoadBeforeFailed extends PagingState {

    public static final int STABLE = 8;

    @NotNull
    public static final LoadBeforeFailed INSTANCE = new LoadBeforeFailed();

    /**
     * This extends PagingState directly, unlike refresh failures, which go through
     * RefreshFailureState.
     */
    public LoadBeforeFailed() {
        super("LoadBeforeFailed", null);
    }
}
