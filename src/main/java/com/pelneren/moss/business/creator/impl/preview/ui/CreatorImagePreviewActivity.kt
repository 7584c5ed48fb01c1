/*
 * Starts and hosts the image preview: start writes the media list, start index and select option
 * into the intent under fixed keys, and createFragment hands the whole intent to
 * CreatorImagePreviewFragment, which reads them back.
 */
package com.pelneren.moss.business.creator.impl.preview.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelneren.moss.business.creator.api.bean.NativeMedia
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.common.ui.activity.ContainerActivity

/** Hosts the image preview (CreatorImagePreviewFragment) for the images it is started with. */
class CreatorImagePreviewActivity : ContainerActivity<CreatorImagePreviewFragment>() {

    override fun createFragment(): CreatorImagePreviewFragment = CreatorImagePreviewFragment.newInstance(intent)

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back goes to the content fragment first; the activity's own handling runs only when that
        // expression yields null, as when no fragment is attached.
        contentFragment?.onBackPressed() ?: super.onBackPressed()
    }

    companion object {
        fun start(context: Context, startIndex: Int, medias: List<NativeMedia>, option: SelectImageParam) {
            val intent = Intent(context, CreatorImagePreviewActivity::class.java)
                .putParcelableArrayListExtra("_key_image", ArrayList(medias))
                .putExtra("_key_index", startIndex)
                .putExtra("_key_image_option", option)
            // A non-activity context has no task of its own, so the page starts in a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
