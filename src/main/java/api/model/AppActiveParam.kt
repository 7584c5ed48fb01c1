/*
 * Bundles project, app version, device identifiers, channel and optional system language and
 * region into one immutable value.
 */
package api.model

data class AppActiveParam(
    val projectName: String,
    val appId: Int,
    val appVersion: String,
    val userAgent: String,
    val deviceId: String,
    val androidId: String,
    val oaId: String,
    val channel: String,
    val sysLanguage: String?,
    val sysRegion: String?
)
