/*
 * Marks a value provider whose provide() yields a list of CatalogSection objects.
 */
package app.defaults;

import catalog.CatalogSection;

import java.util.List;

import provider.ValueProvider;

public interface SectionListProvider extends ValueProvider<List<? extends CatalogSection>> {
}
