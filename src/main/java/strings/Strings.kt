/*
 * Gives [default] for a null or empty value, otherwise the value itself.
 */
package strings

fun orDefault(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value
