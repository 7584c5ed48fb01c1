package com.pelneren.moss.business.router.impl.route

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import app.compose.App
import app.route.RouteInfo
import app.route.ScreenConfig

/**
 * Hosts the Compose screens: shows App for the route in its VIEW intent's data (such as
 * `scheme://search`, `scheme://onboarding?entry=startup` or `scheme://recommendSubscribe?countdown=60`)
 * and finishes when the screen goes back. A FragmentActivity, so the screens' bridges can show the
 * app's dialogs and sign-in over it.
 */
class ComposeActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val route = RouteInfo(intent.dataString)
        setContent {
            App(screenConfig = ScreenConfig(route = route), onBack = ::finish)
        }
    }
}
