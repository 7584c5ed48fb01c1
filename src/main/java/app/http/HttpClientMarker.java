/*
 * Empty final class with no members or behaviour of its own.
 */
package app.http;

public final class HttpClientMarker {
}
