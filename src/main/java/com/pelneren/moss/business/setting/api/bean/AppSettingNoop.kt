package com.pelneren.moss.business.setting.api.bean

import app.defaults.PromoBannerListProvider

/** The app settings when no settings have been loaded: every value at its default. */
class AppSettingNoop {
    /** The home banners: the app's default promo banners. */
    val homeBannerList: List<HomeBannerBean> = PromoBannerListProvider().provide().map {
        HomeBannerBean(id = it.id, title = it.title, subtitle = it.subtitle, imageUrl = it.imageUrl, jumpUrl = it.link)
    }
}
