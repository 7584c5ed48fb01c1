package settings

/** A settings row's model and the actions its switches and button take. */
class SettingsModel {
    interface Actions
}
