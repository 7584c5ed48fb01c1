package app.loader

import android.content.Context
import app.offline.OfflineBundle
import com.mm.uniapp.base.AppBundle
import java.io.File
import java.io.InputStream
import view.BundleView

/** Loads one H5 bundle's files. */
abstract class AppLoader(protected val context: Context, override val bundle: AppBundle) : BundleView

/** A bundle shipped in the app's assets, under a folder of its name. */
class AssetsAppLoader(context: Context, bundle: AppBundle) : AppLoader(context, bundle) {
    override fun open(path: String): InputStream = context.assets.open("${bundle.bundleName}/$path")
}

/** A downloaded bundle, read from its folder. */
class OfflineAppLoader(context: Context, bundle: AppBundle, private val offlineBundle: OfflineBundle) :
    AppLoader(context, bundle) {
    override fun open(path: String): InputStream = File(offlineBundle.dir, path).inputStream()
}
