package com.pelneren.moss.common.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import appcontext.AppContextHolder

/** A string resource of the app, formatted with [args]. */
fun stringOf(resId: Int, vararg args: Any?): String = AppContextHolder.get().app().getString(resId, *args)

/** A colour resource of the app. */
fun colorOf(resId: Int): Int = ContextCompat.getColor(AppContextHolder.get().app(), resId)

/** A colour resource of the app; usable before the fragment is attached. */
fun Fragment.colorOf(resId: Int): Int = ContextCompat.getColor(AppContextHolder.get().app(), resId)

/** Closes the page this fragment fills. */
fun Fragment.closePage() {
    activity?.finish()
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun String?.notBlank(): Boolean = !isNullOrBlank()

fun String.notEmpty(): Boolean = isNotEmpty()

fun hasContent(text: CharSequence?): Boolean = !text.isNullOrEmpty()

/** Dismisses the dialog if it is shown, also after its host saved its state. */
fun dismissSafely(dialog: DialogFragment) {
    if (dialog.isAdded) dialog.dismissAllowingStateLoss()
}

/** Whether a page can be started from [context]: not from a finishing or destroyed activity. */
fun canStart(context: Context): Boolean = ContextUtils.isAlive(context)

/** The activity (or other lifecycle owner) this view's context belongs to. */
fun View.findLifecycleOwner(): LifecycleOwner? {
    var ctx: Context? = context
    while (ctx is ContextWrapper) {
        if (ctx is LifecycleOwner) return ctx
        ctx = ctx.baseContext
    }
    return null
}

fun Activity.fragmentManagerOrNull(): FragmentManager? = (this as? FragmentActivity)?.supportFragmentManager

object ContextUtils {
    /** False for an activity that is finishing or destroyed; any other context is alive. */
    fun isAlive(context: Context): Boolean {
        val activity = context as? Activity ?: return true
        return !activity.isFinishing && !activity.isDestroyed
    }
}

object FragmentUtils {
    fun safeDismiss(dialog: DialogFragment) = dismissSafely(dialog)

    fun dismissSafely(dialog: DialogFragment) = com.pelneren.moss.common.util.dismissSafely(dialog)

    fun isAlive(fragment: Fragment): Boolean = fragment.isAdded && !fragment.isDetached && !fragment.isRemoving

    /** Runs [block] while [target] (a fragment) is alive; anything else always runs it. */
    fun doSafely(target: Any, block: () -> Unit) {
        if (target !is Fragment || isAlive(target)) block()
    }

    /** Leaves the fragment's page: pops its back stack entry, or finishes its activity. */
    fun popBack(fragment: Fragment) {
        val fm = fragment.parentFragmentManager
        if (fm.backStackEntryCount > 0) fm.popBackStack() else fragment.activity?.finish()
    }

    fun fragmentManager(activity: Activity): FragmentManager? = activity.fragmentManagerOrNull()

    fun getString(resId: Int, vararg args: Any?): String = stringOf(resId, *args)

    fun isInvalid(fragment: Fragment?): Boolean = fragment == null || fragment.isInvalid()

    /** Closes the fragment's page: a dialog is dismissed, any other page finishes its activity. */
    fun close(fragment: Fragment) {
        if (fragment is DialogFragment) fragment.dismissAllowingStateLoss() else fragment.activity?.finish()
    }

    /** Runs [block] with the fragment's activity, when it has one. */
    fun withActivity(fragment: Fragment, block: (FragmentActivity) -> Unit) {
        fragment.activity?.let(block)
    }
}

object ViewUtils {
    @Volatile
    private var clickable = true

    /** False while a tap is being handled, so a second one is ignored. */
    fun isAppClickable(): Boolean = clickable

    fun setAppClickable(value: Boolean) {
        clickable = value
    }

    /** A click listener that ignores a second click within half a second. */
    fun setOnSingleClickListener(view: View, onClick: (View) -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - last >= 500) {
                last = now
                onClick(it)
            }
        }
    }

    /** Moves the view's content down by [inset] pixels, below the status bar. */
    fun setTopInset(view: View, inset: Int) {
        view.setPadding(view.paddingLeft, inset, view.paddingRight, view.paddingBottom)
    }
}

fun Activity.findFragmentManager(): FragmentManager? = fragmentManagerOrNull()

/** The fragment this view belongs to, if any. */
val View.fragment: Fragment?
    get() = try {
        FragmentManager.findFragment(this)
    } catch (e: IllegalStateException) {
        null
    }
