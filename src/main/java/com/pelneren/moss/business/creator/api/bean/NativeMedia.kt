package com.pelneren.moss.business.creator.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A media file the creation page works with: url is where it is shown from, path its uploaded
 * (cloud) path; a picked local file carries its uri and name until it is uploaded.
 */
@Parcelize
data class NativeMedia(
    val url: String = "",
    val path: String = "",
    val uri: String = "",
    val name: String = "",
    val mediaType: Int = 0,
) : Parcelable {

    val cloudPath: String
        get() = path
}
