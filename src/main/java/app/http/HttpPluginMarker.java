/*
 * Empty interface declaring no methods, so any class may implement it.
 */
package app.http;

public interface HttpPluginMarker {
}
