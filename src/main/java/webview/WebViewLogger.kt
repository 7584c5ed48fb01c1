package webview

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import logging.Logger

/**
 * Preloaded WebViews by tag: preload makes one on the main thread ahead of the page that needs
 * it, and the page takes it (or makes its own when none is waiting).
 */
object WebViewLogger {
    private val preloaded = HashMap<String, WebView>()

    fun preload(tag: String, create: () -> WebView) {
        Handler(Looper.getMainLooper()).post {
            if (preloaded.containsKey(tag)) return@post
            preloaded[tag] = create()
            Logger.d("WebViewLogger") { "preloaded $tag" }
        }
    }

    fun take(tag: String): WebView? = preloaded.remove(tag)
}
