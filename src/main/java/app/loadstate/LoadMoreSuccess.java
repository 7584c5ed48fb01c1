/*
 * Singleton PagingState subtype labelled "LoadMoreSuccess", the success counterpart of
 * LoadMoreFailed, with INSTANCE as the shared value.
 */
package app.loadstate;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * 向后加载成功
 */
@StabilityInferred(parameters = 0)
public final class LoadMoreSuccess extends PagingState {

    public static final int STABLE = 8;

    @NotNull
    public static final LoadMoreSuccess INSTANCE = new LoadMoreSuccess();

    public LoadMoreSuccess() {
        super("LoadMoreSuccess", null);
    }
}
