/*
 * Hands out a new GeneralConfig on each provide() call, with its single field left at the default
 * GeneralConfig declares. No other configuration is read or merged here.
 */
package app.defaults;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

import provider.ValueProvider;

@StabilityInferred(parameters = 1)
public final class DefaultConfigProvider implements ValueProvider<GeneralConfig> {
    public static final int stableVersion = 0;

    @Override
    @NotNull
    public GeneralConfig provide() {
        // Kotlin default-argument mask 1: the only parameter takes its default
        return new GeneralConfig(null, 1, null);
    }
}
