// Stand-in for the maker's internal remote-settings library (not served): only the type of a
// setting that ultron/settings/SettingsLoader looks up by class.
package com.weaver.app.ultron.core.setting

interface IUltronSetting
