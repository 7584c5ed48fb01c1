/*
 * Singleton PagingState subtype labelled "LoadMoreFailed", mirroring LoadBeforeFailed for the
 * other paging direction.
 */
package app.loadstate;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class LoadMoreFailed extends PagingState {

    public static final int STABLE = 8;

    @NotNull
    public static final LoadMoreFailed INSTANCE = new LoadMoreFailed();

    public LoadMoreFailed() {
        super("LoadMoreFailed", null);
    }
}
