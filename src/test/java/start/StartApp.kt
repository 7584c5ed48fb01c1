package start

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.distinctUntilChanged
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.JsonParser
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import app.selectmedia.PickerFixtures
import network.NetworkManager
import server.BackendServer
import service.ServiceLocator
import task.TaskService
import webbridge.BridgeDispatcher
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (see README): starts the app as a launcher does and prints each screen it
 * reaches. Not a test: its name keeps it out of the normal test run.
 *
 *   mvn -B test -Dtest=StartApp [-Dstart.uri=<deep link>] [-Dstart.click=<button text>,...]
 *     [-Dstart.push=<push data as JSON>] [-Dstart.relink=<deferred deep link>]
 *     [-Dstart.bridge=<bridge name>:<params as JSON>;...] [-Dstart.generating=<feed type>,...]
 *
 * Robolectric builds the Application from the manifest; this launches the launcher activity (or
 * a VIEW intent for start.uri), follows each activity it starts, clicks the buttons named in
 * start.click as they appear (in Compose screens too, where `label=text` types into a field and
 * submits; `link:uri` opens that deep link over the screen shown), and saves a PNG of each
 * screen under target/start/. The backend stand-in (stubs/server) runs on 127.0.0.1 for the
 * while, and the app's server setting points at it.
 * With start.push, the push service hands that message to the app first and the run starts from
 * the tap on its notification; start.relink is the deferred deep link the stand-in's app-active
 * answer carries. start.bridge calls the bridges of the first web page reached, as the page's
 * script would, and prints what the app answers the page. start.generating makes creations of those
 * feed types on the stand-in, still being made, and prints the task counts each time they change.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val out = File("target/start").apply { mkdirs() }
    private val clicks = System.getProperty("start.click").orEmpty().split(',').map { it.trim() }
        .filter { it.isNotEmpty() }.toMutableList()
    private var screen = 0
    private val bridgeCalls = System.getProperty("start.bridge").orEmpty().split(';').filter { it.isNotBlank() }.toMutableList()
    private var answered: String? = null

    @Test
    fun start() {
        println("== backend ${NetworkManager.baseUrl}")
        try {
            launch()
        } finally {
            backend.shutdown()
        }
    }

    companion object {
        private val backend = BackendServer()

        /** Before the application is created, so the app's start-up requests reach the stand-in too. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend.deferredDeepLink = System.getProperty("start.relink")
            System.getProperty("start.generating").orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }.forEach { backend.generate(it) }
            NetworkManager.baseUrl = backend.start()
        }
    }

    private fun launch() {
        val app = RuntimeEnvironment.getApplication()
        println("== application ${app.javaClass.name}")
        ComposeNodes.installProviders()
        // Frames come at their vsync times, so a spinning indicator doesn't hold the main thread.
        ShadowChoreographer.setPaused(true)
        // Run as a debug build is: debuggable, so its debug entries show.
        app.applicationInfo.flags = app.applicationInfo.flags or android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
        System.getProperty("start.media")?.toIntOrNull()?.let { count ->
            PickerFixtures.insertImages(count)
            println("== media store: $count photos")
        }
        if (System.getProperty("start.generating") != null) {
            ServiceLocator.get(TaskService::class.java).taskRepository.pageItems.distinctUntilChanged().observeForever { println("== task counts $it") }
        }
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("No launcher activity in the manifest")
        val uri = System.getProperty("start.uri").orEmpty()
        val push = System.getProperty("start.push").orEmpty()
        var intent: Intent? = if (push.isNotEmpty()) pushTap(app, push) else if (uri.isEmpty()) launcher else {
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName)
            if (app.packageManager.resolveActivity(view, 0) == null) view.component = launcher.component
            view
        }
        var steps = 0
        while (intent != null && steps++ < 10) {
            val name = intent.component?.className
                ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
                ?: error("Nothing handles $intent")
            println("== start $name ${intent.dataString.orEmpty()} ${intent.extras?.let { b -> b.keySet().associateWith { b.get(it) } } ?: ""}")
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
            idle()
            val activity = controller.get()
            intent = follow(activity)
            // A page started for a result (a sign-in) hands it back to its caller when it finishes
            // (paused first, as Android does), and the caller's screens go on.
            val caller = this.caller
            if (intent == null && activity.isFinishing && caller != null && request != null) {
                controller.pause()
                println("== result ${shadowOf(activity).resultCode} to ${caller.javaClass.name}")
                shadowOf(caller).receiveResult(request, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
                this.caller = null
                repeat(20) { if (shadowOf(caller).peekNextStartedActivity() == null) { Thread.sleep(50); idle() } }
                intent = follow(caller)
            }
        }
    }

    private var caller: Activity? = null
    private var request: Intent? = null

    /**
     * Hands the push message [data] (a JSON object, its data payload) to the app's messaging
     * service as the push service would, prints the notification it posts and answers its tap.
     */
    private fun pushTap(app: Application, data: String): Intent {
        val message = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.packageName)
            .putExtra("google.message_id", "start-push-1")
        JsonParser.parseString(data).asJsonObject.entrySet().forEach { (k, v) -> message.putExtra(k, v.asString) }
        val name = app.packageManager.resolveService(message, 0)?.serviceInfo?.name ?: error("No messaging service in the manifest")
        println("== push to $name ${message.extras?.let { b -> b.keySet().associateWith { b.get(it) } }}")
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(name) as Class<Service>, message).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        repeat(50) { if (notifications.allNotifications.isEmpty()) { Thread.sleep(100); idle() } }
        val notification = notifications.allNotifications.lastOrNull() ?: error("No notification was posted")
        println("== notification \"${notification.extras.getCharSequence(Notification.EXTRA_TITLE)}\" \"${notification.extras.getCharSequence(Notification.EXTRA_TEXT)}\"; tap")
        return shadowOf(notification.contentIntent).savedIntent
    }

    /** Prints the screens of [activity], clicking as asked, until it starts another activity. */
    private fun follow(activity: Activity): Intent? {
        while (true) {
            print(activity)
            callBridges(activity)
            // An answer that came while another page was in front (a picker's result).
            printAnswer(activity)
            shadowOf(activity).nextStartedActivityForResult?.let {
                caller = activity
                request = it.intent
            }
            shadowOf(activity).nextStartedActivity?.let { return it }
            val dialog = dialogs(activity).lastOrNull()
            // `hint=text` types into the view field showing that hint.
            val field = clicks.firstOrNull()?.takeIf { '=' in it }?.let { editText(dialog?.window?.decorView ?: activity.window.decorView, it.substringBefore('=')) }
            if (field != null) {
                field.setText(clicks.removeAt(0).substringAfter('='))
                println("== type \"${field.text}\"")
                continue
            }
            // `link:uri` opens a deep link as another app would while this screen shows, then goes on with this screen.
            clicks.firstOrNull()?.takeIf { it.startsWith("link:") && !activity.isFinishing }?.let {
                val link = Intent(Intent.ACTION_VIEW, Uri.parse(clicks.removeAt(0).removePrefix("link:"))).setPackage(activity.packageName)
                println("== link ${link.dataString}")
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildActivity(Class.forName(activity.packageManager.resolveActivity(link, 0)!!.activityInfo.name) as Class<Activity>, link).setup()
                idle()
                continue
            }
            // `long:name` long-presses what name finds.
            val long = clicks.firstOrNull()?.startsWith("long:") == true
            val target = clicks.firstOrNull()?.removePrefix("long:")?.let { text -> dialog?.window?.decorView?.let { find(it, text) ?: findById(it, text) } ?: find(activity.window.decorView, text) ?: findById(activity.window.decorView, text) }
            val composeTarget = if (target == null) clicks.firstOrNull()?.let { ComposeNodes.action(activity.window.decorView, it) } else null
            if (target == null && composeTarget == null) {
                if (activity.isFinishing) println("   (finished)")
                return null
            }
            val name = clicks.removeAt(0)
            println("== click \"${(target as? TextView)?.text ?: name}\"")
            // A tap on a disabled view does nothing, as on a device.
            if (target?.isEnabled == false) println("   (disabled)")
            else if (long) target?.performLongClick() else target?.performClick() ?: composeTarget?.invoke()
            idle()
            printAnswer(activity)
        }
    }

    private fun editText(view: View, hint: String): android.widget.EditText? = when {
        view.visibility != View.VISIBLE -> null
        view is android.widget.EditText && view.hint?.toString().equals(hint, ignoreCase = true) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it), hint) }
        else -> null
    }

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    /** Calls the page's bridges named in start.bridge through its JavaScript interface. */
    private fun callBridges(activity: Activity) {
        val page = webView(activity.window.decorView) ?: return
        val dispatcher = shadowOf(page).getJavascriptInterface(BridgeDispatcher.INTERFACE_NAME) as? BridgeDispatcher ?: return
        while (bridgeCalls.isNotEmpty()) {
            val call = bridgeCalls.removeAt(0).split(':', limit = 2)
            println("== bridge ${call[0]} ${call.getOrNull(1).orEmpty()}")
            dispatcher.call(call[0], call.getOrNull(1), "start-${call[0]}")
            idle()
            printAnswer(activity)
        }
    }

    /** The page's latest answer from the app, when a new one came. */
    private fun printAnswer(activity: Activity) {
        val script = webView(activity.window.decorView)?.let { shadowOf(it).lastEvaluatedJavascript } ?: return
        if (script != answered) println("   page gets $script")
        answered = script
    }

    private fun print(activity: Activity) {
        screen++
        println("-- screen $screen: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        if (activity is FragmentActivity) {
            fragments(activity.supportFragmentManager.fragments).forEach { println("   fragment ${it.javaClass.name}") }
        }
        (texts(activity.window.decorView) + ComposeNodes.texts(activity.window.decorView)).forEach { println("   text \"$it\"") }
        save(activity.window.decorView, "$screen-${activity.javaClass.simpleName}")
        dialogs(activity).forEach { dialog ->
            val decor = dialog.window?.decorView ?: return@forEach
            println("   dialog")
            texts(decor).forEach { println("     text \"$it\"") }
            save(decor, "$screen-${activity.javaClass.simpleName}-dialog")
        }
    }

    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    private fun dialogs(activity: Activity): List<Dialog> =
        ((activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .let { fragments(it) }.filterIsInstance<DialogFragment>().mapNotNull { it.dialog } +
            ShadowDialog.getShownDialogs().filter { it.ownerActivity === activity || generateSequence(it.context) { c -> (c as? android.content.ContextWrapper)?.baseContext }.any { c -> c === activity } })
            .filter { it.isShowing }.distinct()

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A button showing [text], or else a view whose id is named [text] (a card, an icon). */
    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is Button && view.text.toString().equals(text, ignoreCase = true) -> view
        view is TextView && view.id != View.NO_ID && view.resources.getResourceEntryName(view.id) == text -> view
        view is TextView && view.text.toString() == text && view.hasOnClickListeners() -> view
        // A text shown inside a clickable item (a grid entry) taps the item.
        view is TextView && view.text.toString() == text && clickableParent(view) != null -> clickableParent(view)
        view.id != View.NO_ID && view.isClickable && runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun clickableParent(view: View): View? = (view.parent as? View)?.let { if (it.hasOnClickListeners()) it else clickableParent(it) }

    /** A view that shows no text, named by its id ("media_frame", or "media_frame#2" for the third). */
    private fun findById(root: View, name: String): View? {
        val id = name.substringBefore('#')
        val index = name.substringAfter('#', "0").toIntOrNull() ?: 0
        fun all(view: View): List<View> = when {
            view.visibility != View.VISIBLE -> emptyList()
            else -> listOfNotNull(view.takeIf { it.id != View.NO_ID && runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() == id }) +
                ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())
        }
        return all(root).getOrNull(index)
    }

    private fun save(view: View, name: String) {
        val width = view.width.takeIf { it > 0 } ?: 1080
        val height = view.height.takeIf { it > 0 } ?: 1920
        try {
            if (view.width == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            }
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File(out, "$name.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   png ${file.path}")
        } catch (e: Throwable) {
            println("   (no png: $e)")
        }
    }

    /** Toasts shown so far; idle prints the text of a new one. */
    private var toasts = 0

    /** Runs what is due on the main thread, including short delays such as the splash's 400 ms. */
    private fun idle() {
        // One frame first: what a click posts (a dialog button's listener) waits behind the
        // frame's traversal, so it runs, and the delays it posts come due, within the second.
        shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        // Work on background threads (server requests) posts its results to the main thread: give
        // it half a second of real time, running what it posts and one frame (16 ms) each time, so
        // Compose screens redraw with it.
        repeat(10) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS)
        }
        if (ShadowToast.shownToastCount() > toasts) println("   toast \"${ShadowToast.getTextOfLatestToast()}\"")
        toasts = ShadowToast.shownToastCount()
    }
}
