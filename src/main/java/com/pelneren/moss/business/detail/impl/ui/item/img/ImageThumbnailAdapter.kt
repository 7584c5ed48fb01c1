package com.pelneren.moss.business.detail.impl.ui.item.img

import androidx.lifecycle.MutableLiveData
import com.pelneren.moss.common.bean.video.FeedDisplayItem

/** The thumbnails of a work's images, one selected. */
class ImageThumbnailAdapter {
    class Item(val displayItem: FeedDisplayItem) {
        val selected: MutableLiveData<Boolean> = MutableLiveData(false)
    }
}
