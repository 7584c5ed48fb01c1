/*
 * Supplies an empty, read-only ListingItem list from Kotlin's emptyList(). Consumers get a
 * non-null list, and any attempt to add to it throws UnsupportedOperationException.
 */
package app.defaults;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import kotlin.collections.CollectionsKt;

import listing.ListingItem;

import org.jetbrains.annotations.NotNull;

import provider.ValueProvider;

@StabilityInferred(parameters = 1)
public final class EmptyItemListProvider implements ValueProvider<List<? extends ListingItem>> {
    public static final int stableVersion = 0;

    @Override
    @NotNull
    public List<ListingItem> provide() {
        return CollectionsKt.emptyList();
    }
}
