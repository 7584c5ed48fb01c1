/*
 * Creates a new LooogConfig on each provide() call from fixed arguments. This gives callers a
 * local baseline that reads no stored or fetched settings.
 */
package app.defaults;

import androidx.compose.runtime.internal.StabilityInferred;

import com.pelneren.moss.common.bean.config.LooogConfig;

import org.jetbrains.annotations.NotNull;

import provider.ValueProvider;

@StabilityInferred(parameters = 1)
public final class DefaultLoogConfigProvider implements ValueProvider<LooogConfig> {
    public static final int stableVersion = 0;

    @Override
    @NotNull
    public LooogConfig provide() {
        return new LooogConfig(false, 1, null);
    }
}
