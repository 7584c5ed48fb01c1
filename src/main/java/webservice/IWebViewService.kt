package webservice

import android.content.Context
import android.webkit.WebView

/** Makes the app's WebViews. */
interface IWebViewService {
    fun createWebView(context: Context): WebView
}

/** The WebView service: a WebView with JavaScript and storage on, as the app's pages need. */
class WebViewService : IWebViewService {
    override fun createWebView(context: Context): WebView = WebView(context).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
