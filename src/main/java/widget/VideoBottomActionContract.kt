/*
 * A loading dialog fragment that shows one line of text, which can be replaced while it is up. The
 * text field is written to the saved state and read back in onCreate, so a recreated dialog shows
 * the latest text. show() sets the field before the view exists, and onCreateView copies it into
 * the TextView.
 */
package widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** The loading dialog: a text that can change while it shows. */
class VideoBottomActionContract : DialogFragment() {
    private var text: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("text")?.let { text = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("text", text)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setPadding(48, 48, 48, 48)
            text = this@VideoBottomActionContract.text
        }

    fun updateText(text: String) {
        // Before the view exists only the field changes, and onCreateView picks it up later.
        this.text = text
        (view as? TextView)?.text = text
    }

    companion object {
        fun show(text: String, fragmentManager: FragmentManager): VideoBottomActionContract =
            VideoBottomActionContract().apply {
                this.text = text
                show(fragmentManager, "loading")
            }
    }
}
