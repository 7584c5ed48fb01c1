/*
 * Singleton LoadType value with INSTANCE as the shared value. It hands its parent the label
 * "LoadBefore" rather than its class name.
 */
package app.loadstate;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * 向前加载
 */
@StabilityInferred(parameters = 0)
public final class LoadBeforeState extends LoadType {

    public static final int STABLE = 8;

    @NotNull
    public static final LoadBeforeState INSTANCE = new LoadBeforeState();

    public LoadBeforeState() {
        super("LoadBefore", null);
    }
}
