/*
 * Declares a logging interface with one method per severity, plus an error variant that also takes
 * a Throwable, and getBackend, which returns a JsonLogger. The nested DefaultImpls helpers take
 * each method's arguments plus an int mask and a marker object. Each helper first checks the
 * marker. It then clears the tag and config as the mask bits say, and forwards the rest to the
 * same-named method on the logger passed in.
 */
package app.core;

import androidx.annotation.Nullable;

import app.logging.JsonLogger;

import com.minimax.blackbox.logger.LogConfig;

import org.jetbrains.annotations.NotNull;

/**
 * Application-level logging façade.
 *
 * <p>Every log method accepts an optional {@code tag} and an optional
 * {@link LogConfig}.
 */
public interface Logger {

  @NotNull
  JsonLogger getBackend();

  void error(@Nullable String tag, @NotNull String message, @Nullable LogConfig config, @NotNull Object... args);

  /**
   * Same as error, but with a nullable cause placed between tag and message; this shifts the
   * config bit used by its helper.
   */
  void errorWithCause(@Nullable String tag, @Nullable Throwable cause, @NotNull String message, @Nullable LogConfig config, @NotNull Object... args);

  void debug(@Nullable String tag, @NotNull String message, @Nullable LogConfig config, @NotNull Object... args);

  void verbose(@Nullable String tag, @NotNull String message, @Nullable LogConfig config, @NotNull Object... args);

  void info(@Nullable String tag, @NotNull String message, @Nullable LogConfig config, @NotNull Object... args);

  void warn(@Nullable String tag, @NotNull String message, @Nullable LogConfig config, @NotNull Object... args);

  /** Default-argument helpers: bits in {@code mask} replace the tag or config with null. */
  final class DefaultImpls {
    /**
     * Only bits 1 (tag) and 4 (config) are read, and any other bits are ignored. The message and
     * args pass through unchanged, so mask 5 forwards error(null, message, null, args), while mask
     * 0 forwards every argument as given.
     */
    public static void error(final Logger logger, String tag, String message, LogConfig config, Object[] args, int mask, Object marker) {
      // A non-null marker throws before anything is forwarded, so callers of these helpers pass
      // null here; the same check opens every helper.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: error");
      } else {
        if ((mask & 1) != 0) {
          tag = null;
        }

        if ((mask & 4) != 0) {
          config = null;
        }

        logger.error(tag, message, config, args);
      }
    }

    /**
     * Here the config bit is 8 rather than 4, one place further along because config sits after
     * cause. The cause is never cleared, so mask 9 forwards errorWithCause(null, cause, message,
     * null, args).
     */
    public static void errorWithCause(final Logger logger, String tag, Throwable cause, String message, LogConfig config, Object[] args, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: error");
      } else {
        if ((mask & 1) != 0) {
          tag = null;
        }

        if ((mask & 8) != 0) {
          config = null;
        }

        logger.errorWithCause(tag, cause, message, config, args);
      }
    }

    /**
     * Debug, verbose, info and warn follow the error rules exactly: bit 1 clears the tag and bit 4
     * clears the config.
     */
    public static void debug(final Logger logger, String tag, String message, LogConfig config, Object[] args, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: debug");
      } else {
        if ((mask & 1) != 0) {
          tag = null;
        }

        if ((mask & 4) != 0) {
          config = null;
        }

        logger.debug(tag, message, config, args);
      }
    }

    public static void verbose(final Logger logger, String tag, String message, LogConfig config, Object[] args, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: verbose");
      } else {
        if ((mask & 1) != 0) {
          tag = null;
        }

        if ((mask & 4) != 0) {
          config = null;
        }

        logger.verbose(tag, message, config, args);
      }
    }

    public static void info(final Logger logger, String tag, String message, LogConfig config, Object[] args, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: info");
      } else {
        if ((mask & 1) != 0) {
          tag = null;
        }

        if ((mask & 4) != 0) {
          config = null;
        }

        logger.info(tag, message, config, args);
      }
    }

    public static void warn(final Logger logger, String tag, String message, LogConfig config, Object[] args, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: warn");
      } else {
        if ((mask & 1) != 0) {
          tag = null;
        }

        if ((mask & 4) != 0) {
          config = null;
        }

        logger.warn(tag, message, config, args);
      }
    }
  }
}
