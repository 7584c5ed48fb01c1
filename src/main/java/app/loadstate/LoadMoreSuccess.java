package app.loadstate;

import N0.X_2;

import org.jetbrains.annotations.NotNull;

/**
 * 向后加载成功
 */
@X_2(parameters = 0)
public final class LoadMoreSuccess extends PagingState {

    public static final int STABLE = 8;

    /**
     * The constructor is public, so identity checks against INSTANCE can miss separately built
     * objects.
     */
    @NotNull
    public static final LoadMoreSuccess INSTANCE = new LoadMoreSuccess();

    public LoadMoreSuccess() {
        super("LoadMoreSuccess", null);
    }
}
