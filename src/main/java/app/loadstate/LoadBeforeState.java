package app.loadstate;

import N0.X_2;

import org.jetbrains.annotations.NotNull;

/**
 * 向前加载
 */
@X_2(parameters = 0)
public final class LoadBeforeState extends LoadType {

    public static final int STABLE = 8;

    @NotNull
    public static final LoadBeforeState INSTANCE = new LoadBeforeState();

    public LoadBeforeState() {
        // This extends LoadType, not PagingState, and its label drops the State suffix.
        super("LoadBefore", null);
    }
}
