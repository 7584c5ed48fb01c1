package com.pelneren.moss.business.home.api

/** Something to do on the home screen: [tab] names the tab to show (see app.home.HomeTab). */
data class HomeAction(val tab: String)
