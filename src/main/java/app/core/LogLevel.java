/*
 * Log severities, each carrying an integer priority that runs from VERBOSE at 2 up to ERROR at 6.
 */
package app.core;

/** Severity levels mirroring android.util.Log ordering. */
public enum LogLevel {

  VERBOSE(2),
  DEBUG(3),
  INFO(4),
  WARN(5),
  ERROR(6);

  public final int value;

  LogLevel(int value) {
    this.value = value;
  }

  public final int getValue() {
    return this.value;
  }
}
