/*
 * Marks a value provider whose provide() yields a single Settings instance.
 */
package app.defaults;

import model.Settings;

import provider.ValueProvider;

public interface SettingsProvider extends ValueProvider<Settings> {
}
