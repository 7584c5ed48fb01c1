package extras

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** An intent extra's key together with the type stored under it. */
class ExtraKey<T : Parcelable>(val key: String, val type: Class<T>)

fun <T : Parcelable> Intent.putTypedExtra(key: ExtraKey<T>, value: T): Intent = putExtra(key.key, value)

fun <T : Parcelable> Bundle.getTypedExtra(key: ExtraKey<T>): T? = BundleCompat.getParcelable(this, key.key, key.type)
