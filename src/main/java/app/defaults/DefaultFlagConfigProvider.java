/*
 * Returns a newly constructed FlagConfig on every provide() call from the fixed arguments shown,
 * so the result never depends on stored or fetched state.
 */
package app.defaults;

import androidx.compose.runtime.internal.StabilityInferred;

import options.FlagConfig;

import org.jetbrains.annotations.NotNull;

import provider.ValueProvider;

@StabilityInferred(parameters = 1)
public final class DefaultFlagConfigProvider implements ValueProvider<FlagConfig> {
    public static final int stableVersion = 0;

    @Override
    @NotNull
    public FlagConfig provide() {
        return new FlagConfig(false, null, 3, null);
    }
}
