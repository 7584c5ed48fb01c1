package options

/** One group of settings on the settings page. */
data class SettingCategory(
    val key: String,
    val title: String,
)
