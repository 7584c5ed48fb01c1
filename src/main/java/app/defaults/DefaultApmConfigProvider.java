/*
 * Supplies a new ApmConfig object on every provide() call, so no instance is shared between
 * callers. The field values come from ApmConfig's own declared defaults, not from anything chosen
 * in this class.
 */
package app.defaults;

import androidx.compose.runtime.internal.StabilityInferred;

import com.pelneren.moss.common.bean.config.ApmConfig;

import org.jetbrains.annotations.NotNull;

import provider.ValueProvider;

@StabilityInferred(parameters = 1)
public final class DefaultApmConfigProvider implements ValueProvider<ApmConfig> {
    public static final int stableVersion = 0;

    @Override
    @NotNull
    public ApmConfig provide() {
        // Kotlin default-argument mask 63: all six parameters take their defaults
        return new ApmConfig(false, 0, 0, 0, 0, 0, 63, null);
    }
}
