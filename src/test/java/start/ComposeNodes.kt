package start

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Reads and presses Compose screens inside a view tree, through their semantics (as a screen reader does). */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
object ComposeNodes {
    /** Creates the manifest's content providers, as Android does at start (Robolectric leaves them out). */
    fun installProviders() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it.authority)
        }
    }

    fun roots(view: View): List<ViewRootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(view: View, merged: Boolean): List<SemanticsNode> =
        roots(view).flatMap { root ->
            root.measureAndLayoutForTest()
            root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged)
        }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
            .map { it.text } + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** The texts shown, in order. */
    fun texts(view: View): List<String> =
        nodes(view, merged = false).flatMap { node -> node.texts() }.filter { it.isNotBlank() }

    /**
     * `label=text` types text into the field showing label (or the only field) and presses the
     * keyboard's action; anything else presses the clickable node showing that text. Null when
     * nothing fits.
     */
    fun action(view: View, entry: String): (() -> Unit)? {
        val nodes = nodes(view, merged = true)
        if ('=' in entry) {
            val (label, text) = entry.split('=', limit = 2)
            val fields = nodes.filter { SemanticsActions.SetText in it.config }
            val field = fields.firstOrNull { node -> node.texts().any { it.equals(label, true) } } ?: fields.singleOrNull() ?: return null
            return {
                field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
                // The screen takes the new text in before the key is pressed, as between two keystrokes.
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS)
                field.config.getOrNull(SemanticsActions.OnImeAction)?.action?.invoke()
            }
        }
        val node = nodes.firstOrNull { node -> SemanticsActions.OnClick in node.config && node.texts().any { it.equals(entry, true) } }
            ?: return null
        return { node.config[SemanticsActions.OnClick].action?.invoke() }
    }
}
