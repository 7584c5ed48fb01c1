/*
 * Marks a value provider whose provide() yields a list of Card objects.
 */
package app.defaults;

import java.util.List;

import model.Card;

import provider.ValueProvider;

public interface CardListProvider extends ValueProvider<List<? extends Card>> {
}
