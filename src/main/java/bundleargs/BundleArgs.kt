/*
 * Extension forms of BundleArgs' write and read of the single args Parcelable.
 */
package bundleargs

import android.os.Bundle
import android.os.Parcelable
import bundle.BundleArgs

inline fun <reified T : Parcelable> Bundle.readArgs(): T? = BundleArgs.getArgs(this)

fun Bundle.writeArgs(args: Parcelable) = BundleArgs.putArgs(this, args)
