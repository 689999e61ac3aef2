/*
 * Defines the playback requests and broadcasts that AudioController implements for callers needing
 * only this narrower set.
 */
package com.solvolio.commonlogos.audio;

public interface IAudioController
{
    void broadcastOverrideTitle(String title, String longTitle);
    void broadcastAudioFinished();
    void requestNavigation(AudioDataSource data, AudioRequest request);
    boolean isPlaying();
    void requestPause();
    void requestPlay();
}
