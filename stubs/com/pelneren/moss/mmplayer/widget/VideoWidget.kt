package com.pelneren.moss.mmplayer.widget

import androidx.lifecycle.LifecycleOwner
import listener.PlayerListener
import media.ItemState
import media.PlaybackOptions
import media.PlayerConfig

/**
 * Stand-in for the app's video widget over its player engine (a media engine that can't be had
 * here): it plays nothing and reports each load as an error, so pages keep their cover.
 */
class VideoWidget(private val owner: LifecycleOwner) {
    fun load(
        item: ItemState,
        durationCallback: (Long) -> Unit,
        playbackOptions: PlaybackOptions,
        playerConfig: PlayerConfig,
        listener: PlayerListener,
    ) {
        listener.onError("no player engine: ${item.detail.url}")
    }
}
