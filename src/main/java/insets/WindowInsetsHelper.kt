package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Hands a view's bottom system-bar inset (px) to [onBottomInset] each time the insets change. */
object WindowInsetsHelper {
    fun observe(view: View, onBottomInset: (Int) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            onBottomInset(insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }
    }
}
