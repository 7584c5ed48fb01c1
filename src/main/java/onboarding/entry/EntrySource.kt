package onboarding.entry

/** Where the onboarding was opened from: the settings entry or the app's first start. */
enum class EntrySource(val value: String) {
    Setting("setting"),
    Startup("startup");

    companion object {
        fun fromValue(value: String?): EntrySource? = entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
