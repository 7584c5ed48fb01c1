/*
 * Provides an empty string list through Kotlin's emptyList(). The same immutable instance comes
 * back on each call, so callers must copy it before adding to it.
 */
package app.defaults;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import provider.ValueProvider;

@StabilityInferred(parameters = 1)
public final class EmptyStringListProvider implements ValueProvider<List<? extends String>> {
    public static final int stableVersion = 0;

    @Override
    @NotNull
    public List<String> provide() {
        return CollectionsKt.emptyList();
    }
}
