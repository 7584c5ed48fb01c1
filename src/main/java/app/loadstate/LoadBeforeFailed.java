/*
 * Singleton PagingState subtype labelled "LoadBeforeFailed", with INSTANCE as the shared value.
 * The public constructor still allows more instances.
 */
package app.loadstate;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class LoadBeforeFailed extends PagingState {

    public static final int STABLE = 8;

    @NotNull
    public static final LoadBeforeFailed INSTANCE = new LoadBeforeFailed();

    public LoadBeforeFailed() {
        super("LoadBeforeFailed", null);
    }
}
