/*
 * Marks a value provider whose provide() yields a single ServiceConfig instance.
 */
package app.defaults;

import network.ServiceConfig;

import provider.ValueProvider;

public interface ServiceConfigProvider extends ValueProvider<ServiceConfig> {
}
