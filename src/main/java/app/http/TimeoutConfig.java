/*
 * Immutable wrapper for a millisecond timeout; the constructor accepts any int, including zero or
 * negatives.
 */
package app.http;

public final class TimeoutConfig {

    public final int timeoutMillis;

    public TimeoutConfig(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public final int getTimeoutMillis() {
        return timeoutMillis;
    }
}
