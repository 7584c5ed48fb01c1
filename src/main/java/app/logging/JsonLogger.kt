/*
 * Forwards JSON log calls to AppLogger.instance.logJson. Each method fixes one LogLevel and passes
 * tag, head text, JSON and the optional config through unchanged.
 */
package app.logging

import app.core.AppLogger
import app.core.LogLevel
import com.minimax.blackbox.logger.LogConfig

/**
 * The internal constructor means instances can only be created inside this module.
 */
class JsonLogger internal constructor() {
  /**
   * Here jsonString comes before headString, unlike the other four methods, so positional callers
   * must follow this order.
   */
  public fun debugJson(
      tag: String? = null,
      jsonString: String,
      headString: String = "",
      config: LogConfig? = null,
  ) {
    AppLogger.instance.logJson(LogLevel.DEBUG, tag, headString, jsonString, config)
  }

  public fun errorJson(
      tag: String? = null,
      headString: String = "",
      jsonString: String,
      config: LogConfig? = null,
  ) {
    AppLogger.instance.logJson(LogLevel.ERROR, tag, headString, jsonString, config)
  }

  public fun infoJson(
      tag: String? = null,
      headString: String = "",
      jsonString: String,
      config: LogConfig? = null,
  ) {
    AppLogger.instance.logJson(LogLevel.INFO, tag, headString, jsonString, config)
  }

  public fun verboseJson(
      tag: String? = null,
      headString: String = "",
      jsonString: String,
      config: LogConfig? = null,
  ) {
    AppLogger.instance.logJson(LogLevel.VERBOSE, tag, headString, jsonString, config)
  }

  public fun warnJson(
      tag: String? = null,
      headString: String = "",
      jsonString: String,
      config: LogConfig? = null,
  ) {
    AppLogger.instance.logJson(LogLevel.WARN, tag, headString, jsonString, config)
  }
}
