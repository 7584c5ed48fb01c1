/*
 * Provides a one-element, read-only string list holding "mutil.OnlineDialog". A caller checking
 * membership sees that single name and nothing else.
 */
package app.defaults;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import provider.ValueProvider;

@StabilityInferred(parameters = 1)
public final class OnlineDialogListProvider implements ValueProvider<List<? extends String>> {
    public static final int stableVersion = 0;

    @Override
    @NotNull
    public List<String> provide() {
        return CollectionsKt.listOf("mutil.OnlineDialog");
    }
}
