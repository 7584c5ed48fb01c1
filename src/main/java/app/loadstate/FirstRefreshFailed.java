/*
 * Singleton refresh-failure state for the first refresh. Its constructor gives RefreshFailureState
 * the label "FirstRefreshFailed", which matches the class name.
 */
package app.loadstate;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * 首次刷新失败
 */
@StabilityInferred(parameters = 0)
public final class FirstRefreshFailed extends RefreshFailureState {

    public static final int STABLE = 8;

    @NotNull
    public static final FirstRefreshFailed INSTANCE = new FirstRefreshFailed();

    public FirstRefreshFailed() {
        super("FirstRefreshFailed", null);
    }
}
