package com.pelneren.moss.business.creator.api.bean

import android.os.Parcelable
import com.pelneren.moss.common.bean.video.Feed
import feed.ActionKind
import feed.CreateScene
import kotlinx.parcelize.Parcelize

/**
 * How the creation page opens: the kind of creation, the work it copies and why (none for a new
 * creation), and the timeline of the flow that opened it. Drafts store it as JSON.
 */
@Parcelize
data class CreateInitParam(
    val createType: ActionKind,
    val feed: Feed? = null,
    val createScene: CreateScene? = null,
    val timelineId: String? = null,
) : Parcelable {

    /** The creation of [action] that copies [copyFeed] for [scene]. */
    constructor(action: ActionKind, copyFeed: Feed?, scene: CreateScene) :
        this(createType = action, feed = copyFeed, createScene = scene)

    /** The draft key and page kind. */
    fun type(): ActionKind = createType

    companion object {
        /** A new creation of [type]. */
        fun of(type: ActionKind): CreateInitParam = CreateInitParam(createType = type)
    }
}
