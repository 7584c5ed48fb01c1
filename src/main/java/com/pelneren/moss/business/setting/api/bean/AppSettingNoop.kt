package com.pelneren.moss.business.setting.api.bean

import app.defaults.PromoBannerListProvider

/** The app settings when no settings have been loaded: every value at its default. */
class AppSettingNoop {
    /** The home banners: the app's default promo banners. */
    val homeBannerList: List<HomeBannerBean> = PromoBannerListProvider().provide().map {
        HomeBannerBean(id = it.id, title = it.title, subtitle = it.subtitle, imageUrl = it.imageUrl, jumpUrl = it.link)
    }

    /** Minutes that must pass before the subscribe page or retention dialog shows again. */
    val subscribeFrequencyControl: Long = 30

    /** The plan the subscription page starts a member on: none (-1) by default. */
    val targetSubscription = TargetSubscription()

    class TargetSubscription(private val tabId: Int = -1, private val packageId: Long = -1L) {
        fun current(): Target = Target(tabId, packageId)
    }

    class Target(val tabId: Int, val packageId: Long)

    /** The image models that can take a subject reference image; none in the default settings. */
    val supportSubjectReferImageModels: List<String> = emptyList()
}
