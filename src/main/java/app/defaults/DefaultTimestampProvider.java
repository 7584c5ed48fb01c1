/*
 * Constructs a TimestampConfig from constant arguments, with 0L as the first, anew on each
 * provide() call, so callers never share one instance.
 */
package app.defaults;

import androidx.compose.runtime.internal.StabilityInferred;

import model.TimestampConfig;

import org.jetbrains.annotations.NotNull;

import provider.ValueProvider;

@StabilityInferred(parameters = 1)
public final class DefaultTimestampProvider implements ValueProvider<TimestampConfig> {
    public static final int stableVersion = 0;

    @Override
    @NotNull
    public TimestampConfig provide() {
        return new TimestampConfig(0L, null, 3, null);
    }
}
