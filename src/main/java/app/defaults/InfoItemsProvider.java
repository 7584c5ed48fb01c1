package app.defaults;

import java.util.List;

import model.InfoItem;

import provider.ValueProvider;

/**
 * Declares no members; it only fixes ValueProvider's type to a list of InfoItem.
 */
public interface InfoItemsProvider extends ValueProvider<List<? extends InfoItem>> {
}
