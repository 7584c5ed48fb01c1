package home

import android.os.Bundle

/** What the splash asks of the home screen. */
interface HomeApi {
    /** Hands the launch's details to the home screen before it opens. */
    fun prepare(info: Bundle)
}
