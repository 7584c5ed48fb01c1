/*
 * Holds the GDTAction.init arguments; channelId is optional and defaults to null.
 */
package attribution

data class TencentInitParam(
    val userDataSetId: String,
    val appSecretKey: String,
    val channelId: String? = null
)
