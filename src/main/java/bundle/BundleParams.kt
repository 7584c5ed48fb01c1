package bundle

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

/** A page's parameters, carried in its intent's extras (and so in its fragment's arguments). */
object BundleParams {
    const val KEY = "page_params"

    fun read(bundle: Bundle): Parcelable? {
        bundle.classLoader = BundleParams::class.java.classLoader
        @Suppress("DEPRECATION")
        return bundle.getParcelable(KEY)
    }
}

fun Intent.putArgs(args: Parcelable) {
    putExtra(BundleParams.KEY, args)
}
