package com.pelneren.moss.mmplayer.widget

import android.view.TextureView
import android.widget.ImageView
import logging.Logger
import playback.ViewConfig
import player.ItemState
import player.PlayerState

/**
 * Stand-in for the player engine's view (a device-level video renderer that can't be had here):
 * the view a list row hands the engine, and [play], the engine's start. It plays nothing: it sets
 * the view up, then reports an error to the view's listeners, so the row keeps its cover.
 */
interface MmPlayerView {
    interface Listener {
        fun onError(message: String)
    }

    interface Callback

    val listeners: MutableList<Listener>

    fun setStateCallback(callback: Callback)

    fun getTextureView(): TextureView?

    fun setupView(model: ItemState, viewConfig: ViewConfig)

    fun getCoverView(): ImageView?

    fun reset()

    companion object {
        fun play(view: MmPlayerView, model: ItemState, viewConfig: ViewConfig) {
            view.setupView(model, viewConfig)
            val message = "no player engine: ${model.mediaSource.url}"
            Logger.w("MmPlayerView") { message }
            model.playerState.value = PlayerState.IDLE
            view.listeners.toList().forEach { it.onError(message) }
        }
    }
}
