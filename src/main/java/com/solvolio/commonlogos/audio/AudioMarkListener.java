package com.solvolio.commonlogos.audio;

/**
 * Follows read-along audio through the marks of the resource shown with it.
 */
public interface AudioMarkListener {
    /**
     * The resource whose text the audio is read along with.
     */
    String getSurfaceResourceId();

    /**
     * Called when playback reaches a new mark; previousMark is null at the first mark.
     */
    void onAudioMarkReached(AudioMark previousMark, AudioMark currentMark);
}
