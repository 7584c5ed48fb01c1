/*
 * Singleton LoadType value and the counterpart of LoadBeforeState. It passes its parent the label
 * "LoadMore" rather than its class name.
 */
package app.loadstate;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * 向后加载
 *
 * 用于表示滚动到下一页加载
 */
@StabilityInferred(parameters = 0)
public final class LoadMoreState extends LoadType {

    public static final int STABLE = 8;

    @NotNull
    public static final LoadMoreState INSTANCE = new LoadMoreState();

    public LoadMoreState() {
        super("LoadMore", null);
    }
}
