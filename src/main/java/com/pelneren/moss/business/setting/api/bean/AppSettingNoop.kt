package com.pelneren.moss.business.setting.api.bean

/** The app settings when no settings have been loaded: every value at its default. */
class AppSettingNoop {
    /** Minutes that must pass before the subscribe page or retention dialog shows again. */
    val subscribeFrequencyControl: Long = 30

    /** The plan the subscription page starts a member on: none (-1) by default. */
    val targetSubscription = TargetSubscription()

    class TargetSubscription(private val tabId: Int = -1, private val packageId: Long = -1L) {
        fun current(): Target = Target(tabId, packageId)
    }

    class Target(val tabId: Int, val packageId: Long)
}
