package com.pelneren.moss.business.router.impl.route

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.compose.App
import app.route.RouteInfo
import app.route.ScreenConfig

/**
 * Hosts the Compose screens: shows App for the route in its VIEW intent's data (such as
 * `scheme://search`, `scheme://onboarding?entry=startup` or `scheme://recommendSubscribe?countdown=60`)
 * and finishes when the screen goes back.
 */
class ComposeActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val route = RouteInfo(intent.dataString)
        setContent {
            App(screenConfig = ScreenConfig(route = route), onBack = ::finish)
        }
    }
}
