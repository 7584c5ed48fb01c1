/*
 * Holds whether the build is a debug build, and isDebugEnabled reports it.
 */
package app.base

data class DebugFlag(val isDebugBuild: Boolean = false) {
    fun isDebugEnabled() = isDebugBuild
}
