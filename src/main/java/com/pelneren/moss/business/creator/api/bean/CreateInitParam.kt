package com.pelneren.moss.business.creator.api.bean

import android.os.Parcelable
import com.pelneren.moss.common.bean.video.Feed
import feed.ActionKind
import feed.CreateScene
import kotlinx.parcelize.Parcelize

/** How the creator opens: the kind of creation, the work it copies (if any) and why. */
@Parcelize
data class CreateInitParam(
    val action: ActionKind,
    val copyFeed: Feed? = null,
    val scene: CreateScene = CreateScene.SAME_STYLE,
) : Parcelable
