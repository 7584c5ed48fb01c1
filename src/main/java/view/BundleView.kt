package view

import com.mm.uniapp.base.AppBundle
import java.io.InputStream

/**
 * An H5 bundle as the runtime reads it: the bundle and its files by path.
 */
interface BundleView {
    val bundle: AppBundle

    fun open(path: String): InputStream
}
