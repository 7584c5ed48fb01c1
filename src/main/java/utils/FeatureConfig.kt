package utils

/**
 * The app's feature switch; off unless the app turns it on.
 */
object FeatureConfig {
    @Volatile
    var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled
}
