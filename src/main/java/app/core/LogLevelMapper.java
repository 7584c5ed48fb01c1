/*
 * Converts priorities 3 to 6 into indices 1 to 4, one below the priority; for example, WARN's 5
 * gives 3.
 */
package app.core;

/** Maps android.util.Log-style priorities to indices. */
public final class LogLevelMapper {
  public static final int toIndex(int level) {
    int result;
    switch (level) {
      case 3:
        result = 1;
        break;
      case 4:
        result = 2;
        break;
      case 5:
        result = 3;
        break;
      case 6:
        result = 4;
        break;
      // VERBOSE's 2 and any unlisted value, including negatives or anything above 6, all map to
      // index 0.
      default:
        result = 0;
    }

    return result;
  }
}
