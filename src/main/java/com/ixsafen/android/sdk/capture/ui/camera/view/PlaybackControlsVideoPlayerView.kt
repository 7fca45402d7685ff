package com.ixsafen.android.sdk.capture.ui.camera.view

import android.content.Context
import android.view.View
import android.widget.VideoView

/** A video player whose play/pause control starts or pauses the video. */
class PlaybackControlsVideoPlayerView(context: Context) : VideoView(context) {
    companion object {
        @JvmStatic
        fun onPlayPauseClick(player: PlaybackControlsVideoPlayerView, view: View) = if (player.isPlaying) player.pause() else player.start()
    }
}
