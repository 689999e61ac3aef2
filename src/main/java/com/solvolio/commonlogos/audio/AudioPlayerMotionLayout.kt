package com.solvolio.commonlogos.audio

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * The root of the audio player, whose motion scene moves it between its collapsed and expanded
 * states. When the player leaves its window while audio plays (as when the workspace is rebuilt),
 * the next workspace can resume that audio with [restartIfAudioWasPlaying].
 */
class AudioPlayerMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    override fun onDetachedFromWindow() {
        audioWasPlaying = AudioController.getInstance().isPlaying
        super.onDetachedFromWindow()
    }

    companion object {
        private var audioWasPlaying = false

        /**
         * Resumes playback once the audio service is connected, if audio was playing when the
         * last player left its window. The flag is cleared, so this resumes at most once.
         */
        @JvmStatic
        fun restartIfAudioWasPlaying() {
            if (audioWasPlaying) {
                audioWasPlaying = false
                val audioController = AudioController.getInstance()
                audioController.runWhenConnected {
                    if (!audioController.isPlaying) {
                        audioController.requestPlay()
                    }
                }
            }
        }
    }
}
