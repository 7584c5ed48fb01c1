package web

import android.content.Context

/** Opens one of the app's web pages (the web container implements it). */
interface WebRouter {
    fun openPage(
        context: Context,
        title: String,
        appName: String,
        path: String,
        flags: Int,
        backgroundColor: String,
        titleColor: String,
        theme: String,
        showTitleBar: Boolean = false,
    )
}
