package com.pelneren.moss.business.setting.api.bean

/** The app settings when no settings have been loaded: every value at its default. */
class AppSettingNoop
