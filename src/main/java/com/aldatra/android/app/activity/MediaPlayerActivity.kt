/*
 * Builds its whole view in code, with a VideoView filling a FrameLayout, and plays the stream
 * named by the url extra with media controls laid over it.
 */
package com.aldatra.android.app.activity

import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity

/**
 * Plays the video at the "url" extra full screen, with the standard playback controls.
 */
class MediaPlayerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val videoView = VideoView(this)
        setContentView(FrameLayout(this).apply {
            addView(videoView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        })
        videoView.setMediaController(MediaController(this).apply { setAnchorView(videoView) })
        videoView.setVideoURI(Uri.parse(intent.getStringExtra("url")))
        // Playback starts only after the player reports that it is prepared, so start is never
        // called before the media has loaded.
        videoView.setOnPreparedListener { it.start() }
    }
}
