// Stand-in for io.github.kdroidfilter.composemediaplayer (not served): the player state the paywall
// drives, and a surface that draws nothing. No media is decoded; an opened uri never leaves loading.
package io.github.kdroidfilter.composemediaplayer

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

class VideoPlayerState {
    var volume: Float = 1f
    var loop: Boolean = false
    var uri: String? by mutableStateOf(null)
        private set
    val hasMedia: Boolean get() = false
    val isLoading: Boolean get() = uri != null

    fun openUri(uri: String) {
        this.uri = uri
    }
}

@Composable
fun rememberVideoPlayerState(): VideoPlayerState = remember { VideoPlayerState() }

@Composable
fun VideoPlayerSurface(playerState: VideoPlayerState, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Fit) {
    Box(modifier)
}
