package options

/** One group of settings on the settings page; no members are read yet. */
class SettingCategory
