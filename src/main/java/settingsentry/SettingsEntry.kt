package settingsentry

/**
 * A settings document handed to SettingsLoader to apply or update.
 */
class SettingsEntry
