/*
 * Singleton PagingState subtype labelled "LoadBeforeSuccess", the success counterpart of
 * LoadBeforeFailed, with INSTANCE as the shared value.
 */
package app.loadstate;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * 向前加载成功
 */
@StabilityInferred(parameters = 0)
public final class LoadBeforeSuccess extends PagingState {

    public static final int STABLE = 8;

    @NotNull
    public static final LoadBeforeSuccess INSTANCE = new LoadBeforeSuccess();

    public LoadBeforeSuccess() {
        super("LoadBeforeSuccess", null);
    }
}
