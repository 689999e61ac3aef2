package com.solvolio.commonlogos.audio

import android.os.Parcelable

/**
 * A request to play from an audio data source, sent to the audio service in an intent.
 */
abstract class AudioRequest : Parcelable {
    /** Start playing even if playback was paused. */
    abstract val forcePlay: Boolean

    /** Show the player at full size. */
    abstract val forceFullSize: Boolean
}
