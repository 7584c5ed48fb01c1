/*
 * Top-level accessors that forward each lookup to AppStrings.current, read again on every call.
 */
package app.compose

public var version: String = "0.0.0"

public fun getString(key: String): String {
  return AppStrings.current.getString(key)
}

public fun getFormatted(key: String, vararg formatArgs: Any): String {
  return AppStrings.current.getFormatted(key, *formatArgs)
}

public val languageTag: String
  get() = AppStrings.current.languageTag
