/*
 * Shows one video item in a list cell: a cover image and play overlays first, then a player that
 * draws onto a TextureView once its surface exists, with pinch-zoom and one-finger panning of the
 * video. The binder passes its three optional callbacks to each holder it creates, and the holder
 * reports play state, progress every 200 ms while playing, and taps. A player is built when the
 * surface becomes available and is released when the surface is destroyed or before another is
 * built. The zoom and pan fields are shared by the gesture code, bind and applyTransform.
 */
package app.mediapreview

import logging.Logger
import player.VideoPlayer
import listener.PlayerListener
import media.MediaSource
import android.graphics.SurfaceTexture
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.creator.binding.VideoPreviewBinding
import binder.BaseBinder
import binder.BaseViewHolder
import com.bumptech.glide.Glide
import com.pelneren.moss.common.util.setOnDebounceClickListener as setThrottledClickListener

/**
 * Every holder this binder creates gets the same three callbacks, so all cells report to the same
 * listeners.
 */
class VideoPreviewBinder(
    private val onPlayingChanged: ((Boolean) -> Unit)? = null,
    private val onProgressChanged: ((Long, Long) -> Unit)? = null,
    private val onTap: (() -> Unit)? = null
) : BaseBinder<VideoItem, VideoPreviewBinder.ViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because the list adds the row view itself.
        return ViewHolder(VideoPreviewBinding.inflate(inflater, parent, false), onPlayingChanged, onProgressChanged, onTap)
    }

    class ViewHolder(
        private val binding: VideoPreviewBinding,
        private val playStateListener: ((Boolean) -> Unit)?,
        private val progressListener: ((Long, Long) -> Unit)?,
        private val tapListener: (() -> Unit)?
    ) : BaseViewHolder<VideoItem>(binding.root) {
        companion object {
            const val TAG = "VideoPreviewBinder"

            const val MIN_SCALE = 0.5f
            const val MAX_SCALE = 5f
        }

        /**
         * Stays null until startPlayer finishes setup and goes back to null in release, so every
         * use checks for null.
         */
        private var player: VideoPlayer? = null

        /**
         * Set to true when the player reports Ready and cleared by release.
         */
        private var isPrepared = false
        /**
         * Kept so that stopProgressUpdates can remove the pending tick from the root view's queue.
         */
        private var progressRunnable: Runnable? = null

        /**
         * Starts with the item's declared size, then takes the size the player reports.
         */
        private var videoWidth = 0
        private var videoHeight = 0

        /**
         * Applied to the container by applyTransform, and reset to identity on each bind.
         */
        private var scale = 1f
        private var translateX = 0f
        private var translateY = 0f
        
        /**
         * Last position of the tracked finger; panning adds the difference from here on each move.
         */
        private var lastTouchX = 0f
        private var lastTouchY = 0f
        private var activePointerId = MotionEvent.INVALID_POINTER_ID
        
        /**
         * isScaling covers the span from pinch start to pinch end; movedOrScaled records any pinch
         * or pan since the last ACTION_DOWN and stops the lift from counting as a tap.
         */
        private var isScaling = false
        private var movedOrScaled = false

        private val scaleDetector = ScaleGestureDetector(binding.root.context, 
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // Factors multiply and are clamped, so scale 4.5 with factor 1.2 gives 5.4,
                    // which becomes 5.
                    scale *= detector.scaleFactor
                    // 限制缩放范围 0.5x ~ 5.0x
                    scale = scale.coerceIn(MIN_SCALE, MAX_SCALE)
                    applyTransform()
                    return true
                }
                
                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                    isScaling = true
                    movedOrScaled = true
                    return true
                }
                
                override fun onScaleEnd(detector: ScaleGestureDetector) {
                    // A pinch may shrink the video below 1 while the fingers are down, but on
                    // release it snaps back to 1 and re-centres, so 0.7 becomes 1 with zero
                    // translation.
                    if (scale < 1f) {
                        scale = 1f
                        translateX = 0f
                        translateY = 0f
                        applyTransform()
                    }
                    isScaling = false
                }
            }
        )

        /**
         * The header line comes first and the full stack trace follows; the message is built
         * inside the lambda handed to Logger.error.
         */
        private fun buildReleaseErrorMessage(e: Exception): String {
            return buildString {
                appendLine("Failed to release video player")
                append(e.stackTraceToString())
            }
        }

        private fun buildInitErrorMessage(e: Exception): String {
            return buildString {
                appendLine("Failed to init video player")
                append(e.stackTraceToString())
            }
        }

        private fun onTouch(v: View, event: MotionEvent): Boolean {
            // Every event goes to the pinch detector first, so onScaleBegin can set isScaling
            // before the move branch reads it.
            scaleDetector.onTouchEvent(event)
            
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    activePointerId = event.getPointerId(0)
                    movedOrScaled = false
                    lastTouchX = event.x
                    lastTouchY = event.y
                }
                
                MotionEvent.ACTION_MOVE -> {
                    // Panning works only when zoomed in past 1 and no pinch is running, so at
                    // scale 1 moves do nothing.
                    if (!isScaling && scale > 1f) {
                        // The index is -1 when the tracked pointer is not in this event, and the
                        // move is then skipped.
                        val pointerIndex = event.findPointerIndex(activePointerId)
                        if (pointerIndex >= 0) {
                            val x = event.getX(pointerIndex)
                            val y = event.getY(pointerIndex)
                            
                            // For example, with a last x of 100 and a new x of 130, translateX
                            // grows by 30.
                            translateX += x - lastTouchX
                            translateY += y - lastTouchY
                            movedOrScaled = true
                            applyTransform()
                            
                            lastTouchX = x
                            lastTouchY = y
                        }
                    }
                }
                
                MotionEvent.ACTION_UP -> {
                    // A finger lift counts as a tap unless a pinch or pan took place in this gesture.
                    if (!isScaling && !movedOrScaled) {
                        tapListener?.invoke()
                    }
                    activePointerId = MotionEvent.INVALID_POINTER_ID
                }
                
                // When the tracked finger lifts, tracking moves to another finger: index 1 if
                // index 0 lifted, otherwise index 0. The last position is reset so the pan does
                // not jump.
                MotionEvent.ACTION_POINTER_UP -> {
                    val pointerIndex = event.actionIndex
                    val pointerId = event.getPointerId(pointerIndex)
                    if (pointerId == activePointerId) {
                        val newPointerIndex = if (pointerIndex == 0) 1 else 0
                        activePointerId = event.getPointerId(newPointerIndex)
                        lastTouchX = event.getX(newPointerIndex)
                        lastTouchY = event.getY(newPointerIndex)
                    } else {
                        // Pointer indices can shift when another finger lifts, so the tracked
                        // finger's position is read again by its id.
                        val trackedIndex = event.findPointerIndex(activePointerId)
                        if (trackedIndex >= 0) {
                            lastTouchX = event.getX(trackedIndex)
                            lastTouchY = event.getY(trackedIndex)
                        }
                    }
                }
            }
            // Every event is consumed, so the container keeps getting the move and up events of
            // the gesture.
            return true
        }

        /**
         * The first play also hides the cover image, and the cover stays hidden after later
         * pauses.
         */
        private fun togglePlayback() {
            val p = player ?: return
            if (p.isPlaying) {
                p.pause()
                binding.playBtn.visibility = View.VISIBLE
                binding.pauseOverlay.visibility = View.VISIBLE
                playStateListener?.invoke(false)
                stopProgressUpdates()
            } else {
                p.play()
                binding.coverImage.visibility = View.GONE
                binding.playBtn.visibility = View.GONE
                binding.pauseOverlay.visibility = View.GONE
                playStateListener?.invoke(true)
                startProgressUpdates()
            }
        }

        /**
         * Meant for outside callers. It does nothing when there is no player or it is already
         * paused, and it never starts playback.
         */
        fun pauseIfPlaying() {
            player?.let {
                if (it.isPlaying) {
                    it.pause()
                    binding.playBtn.visibility = View.VISIBLE
                    binding.pauseOverlay.visibility = View.VISIBLE
                    playStateListener?.invoke(false)
                    stopProgressUpdates()
                }
            }
        }

        fun release() {
            // The progress loop stops first so that it does not read the player while it is being
            // released.
            stopProgressUpdates()
            try {
                player?.release()
            } catch (e: Exception) {
                // A failure while releasing is logged and not rethrown, and the fields below are
                // reset either way.
                Logger.error(TAG) { buildReleaseErrorMessage(e) }
            }
            player = null
            isPrepared = false
        }

        /**
         * Does nothing until a player exists.
         */
        fun seekTo(position: Long) {
            player?.seekTo(position)
        }

        private fun bindSurface(item: VideoItem) {
            // Each bind replaces the listener, so a new surface starts a player for the item bound
            // most recently.
            binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
                    startPlayer(item, st)
                }

                override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {}
                override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                    // Returning true lets the TextureView release the SurfaceTexture itself once
                    // the player is gone.
                    release()
                    return true
                }

                override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
            }
        }

        private fun bindTouch() {
            binding.videoContainer.setOnTouchListener { v, event ->
                onTouch(v, event)
            }
        }

        private fun startProgressUpdates() {
            // Any earlier loop is cancelled first so only one tick chain runs at a time.
            stopProgressUpdates()
            progressRunnable = object : Runnable {
                override fun run() {
                    player?.let { p ->
                        if (p.isPlaying) {
                            progressListener?.invoke(p.currentPosition, p.duration)
                            binding.root.postDelayed(this, 200)
                        }
                    }
                }
            }
            // The first tick is posted right away, not after a delay.
            binding.root.post(progressRunnable!!)
        }

        private fun stopProgressUpdates() {
            progressRunnable?.let { binding.root.removeCallbacks(it) }
            progressRunnable = null
        }

        private fun updateVideoLayout(videoWidth: Int, videoHeight: Int) {
            val container = binding.videoContainer
            // Sizing needs a parent View that has been laid out; otherwise it gives up and leaves
            // the layout as it was.
            val containerParent = container.parent as? View ?: return

            val availableWidth = containerParent.width
            val availableHeight = containerParent.height
            // Before the first layout pass the parent measures 0, so nothing is changed.
            if (availableWidth <= 0 || availableHeight <= 0) return

            val videoRatio = videoWidth.toFloat() / videoHeight
            val containerRatio = availableWidth.toFloat() / availableHeight

            val newWidth: Int
            val newHeight: Int

            // The video fits inside the parent. A 1920x1080 video (ratio 1.78) in a 1080x1920
            // parent (ratio 0.5625) is wider, so it gets width 1080 and height 1080/1.78, which is
            // 607.
            if (videoRatio > containerRatio) {
                newWidth = availableWidth
                newHeight = (newWidth / videoRatio).toInt()
            } else {
                newHeight = availableHeight
                newWidth = (newHeight * videoRatio).toInt()
            }

            // The cast requires the container to sit inside a FrameLayout.
            val params = container.layoutParams as FrameLayout.LayoutParams
            params.width = newWidth
            params.height = newHeight
            params.gravity = Gravity.CENTER
            container.layoutParams = params
        }

        private fun applyTransform() {
            val container = binding.videoContainer
            // Scale works around the view's pivot and translation is added on top, so zoom and pan
            // combine.
            container.scaleX = scale
            container.scaleY = scale
            container.translationX = translateX
            container.translationY = translateY
        }

        override fun bind(item: VideoItem) {
            super.bind(item)
            binding.item = item
            binding.executePendingBindings()

            // Holders are recycled, so zoom and pan from the previous item are cleared.
            scale = 1f
            translateX = 0f
            translateY = 0f
            applyTransform()

            videoWidth = item.item.width
            videoHeight = item.item.height

            // Glide loads the item's url into the cover with centre cropping, and the cover shows
            // until playback first starts.
            Glide.with(binding.coverImage)
                .load(item.item.url)
                .centerCrop()
                .into(binding.coverImage)

            binding.coverImage.visibility = View.VISIBLE
            binding.pauseOverlay.visibility = View.VISIBLE
            binding.playBtn.visibility = View.VISIBLE

            // The throttled listener ignores rapid repeat clicks on the play button.
            binding.playBtn.setThrottledClickListener { onPlayButtonClick(it) }

            bindTouch()
            bindSurface(item)

            // Unknown sizes are skipped, which also avoids dividing by a zero height.
            if (videoWidth > 0 && videoHeight > 0) {
                updateVideoLayout(videoWidth, videoHeight)
            }
        }

        private fun onPlayButtonClick(v: View) {
            togglePlayback()
        }

        /**
         * Returns 0 when no player exists.
         */
        fun getDuration(): Long = player?.duration ?: 0

        private fun startPlayer(item: VideoItem, surface: SurfaceTexture) {
            // Any earlier player is released first, so a holder owns at most one player.
            release()
            val p = VideoPlayer.Builder().build(binding.root.context)
            try {
                p.apply {
                    setMediaSource(MediaSource(item.item.url))
                    setVideoTextureView(binding.textureView)
                    // The player is prepared but waits for the play button to start.
                    setPlayWhenReady(false)
                    addListener(object : PlayerListener {
                        override fun onVideoSizeChanged(width: Int, height: Int) {
                            if (width > 0 && height > 0) {
                                videoWidth = width
                                videoHeight = height
                                // The size is stored at once, while the layout change is posted to
                                // the root view's queue.
                                binding.root.post {
                                    updateVideoLayout(width, height)
                                }
                            }
                        }

                        override fun onPlaybackStateChanged(state: VideoPlayer.PlayerState) {
                            when (state) {
                                VideoPlayer.PlayerState.Ready -> {
                                    isPrepared = true
                                }

                                // When the video ends, listeners hear false and the play controls
                                // come back.
                                VideoPlayer.PlayerState.End -> {
                                    playStateListener?.invoke(false)
                                    onPlaybackEnded()
                                }

                                else -> {}
                            }
                        }
                    })
                    prepare()
                }
                // The field is set only after setup succeeds; on failure the new player is
                // released and the field stays null from release.
                player = p
            } catch (e: Exception) {
                p.release()
                Logger.error(TAG) { buildInitErrorMessage(e) }
            }
        }

        /**
         * The cover stays hidden, so the last frame remains under the play overlay.
         */
        private fun onPlaybackEnded() {
            stopProgressUpdates()
            binding.playBtn.visibility = View.VISIBLE
            binding.pauseOverlay.visibility = View.VISIBLE
        }
    }
}
