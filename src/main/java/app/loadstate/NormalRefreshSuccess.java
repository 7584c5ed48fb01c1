/*
 * Singleton RefreshSuccessState for a normal refresh, labelled "NormalRefreshSuccess". It is the
 * sibling of FirstRefreshSuccess under the same parent type.
 */
package app.loadstate;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * 普通刷新成功
 */
@StabilityInferred(parameters = 0)
public final class NormalRefreshSuccess extends RefreshSuccessState {

    public static final int STABLE = 8;

    @NotNull
    public static final NormalRefreshSuccess INSTANCE = new NormalRefreshSuccess();

    public NormalRefreshSuccess() {
        super("NormalRefreshSuccess", null);
    }
}
