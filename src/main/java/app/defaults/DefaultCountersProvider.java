/*
 * Builds a new CountersConfig on every provide() call with all five fields at CountersConfig's
 * declared defaults. The 0L literals passed here do not set any value themselves.
 */
package app.defaults;

import androidx.compose.runtime.internal.StabilityInferred;

import model.CountersConfig;

import org.jetbrains.annotations.NotNull;

import provider.ValueProvider;

@StabilityInferred(parameters = 1)
public final class DefaultCountersProvider implements ValueProvider<CountersConfig> {
    public static final int stableVersion = 0;

    @Override
    @NotNull
    public CountersConfig provide() {
        // Kotlin default-argument mask 31: all five parameters take their defaults
        return new CountersConfig(0L, 0L, null, null, null, 31, null);
    }
}
