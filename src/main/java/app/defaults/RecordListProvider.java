/*
 * Marks a value provider whose provide() yields a list of CatalogRecord objects.
 */
package app.defaults;

import catalog.CatalogRecord;

import java.util.List;

import provider.ValueProvider;

public interface RecordListProvider extends ValueProvider<List<? extends CatalogRecord>> {
}
