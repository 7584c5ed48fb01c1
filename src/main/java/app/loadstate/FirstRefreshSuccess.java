/*
 * Singleton refresh-success state for the first refresh. Its constructor gives RefreshSuccessState
 * the label "FirstRefreshSuccess", which matches the class name.
 */
package app.loadstate;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * 首次刷新成功
 */
@StabilityInferred(parameters = 0)
public final class FirstRefreshSuccess extends RefreshSuccessState {

    public static final int STABLE = 8;

    @NotNull
    public static final FirstRefreshSuccess INSTANCE = new FirstRefreshSuccess();

    public FirstRefreshSuccess() {
        super("FirstRefreshSuccess", null);
    }
}
