package bundle

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** A page's arguments as one Parcelable in its bundle. */
object BundleArgs {
    const val KEY = "args"

    fun putArgs(bundle: Bundle, args: Parcelable) {
        bundle.putParcelable(KEY, args)
    }

    inline fun <reified T : Parcelable> getArgs(bundle: Bundle): T? = BundleCompat.getParcelable(bundle, KEY, T::class.java)
}
