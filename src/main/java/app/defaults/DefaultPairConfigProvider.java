/*
 * Yields a new PairConfig from constant constructor arguments on each provide() call. Nothing is
 * cached, so every caller receives its own instance.
 */
package app.defaults;

import androidx.compose.runtime.internal.StabilityInferred;

import options.PairConfig;

import org.jetbrains.annotations.NotNull;

import provider.ValueProvider;

@StabilityInferred(parameters = 1)
public final class DefaultPairConfigProvider implements ValueProvider<PairConfig> {
    public static final int stableVersion = 0;

    @Override
    @NotNull
    public PairConfig provide() {
        return new PairConfig(null, null, 3, null);
    }
}
