package com.solvolio.commonlogos.audio

/**
 * A screen that makes room for the audio player when the player becomes visible.
 */
interface IAudioPlayerOpened {
    fun audioPlayerVisible(showAudioDivider: Boolean)
}
