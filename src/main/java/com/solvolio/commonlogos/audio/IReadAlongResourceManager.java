package com.solvolio.commonlogos.audio;

import com.solvolio.digitallibrary.ResourceTextRange;

import java.util.concurrent.CompletableFuture;

public interface IReadAlongResourceManager
{
    /**
     * Id of the surface resource that is pending for play.
     */
    String pendingPlaySurfaceResourceId();
    void setPendingPlaySurfaceResourceId(String surfaceResourceId);

    /**
     * Connects the listener to the audio, navigating to the provided indexed offset.
     *
     * Returns a CompletableFuture that reports whether the navigation took place.
     */
    CompletableFuture<Boolean> navigateAudio(AudioMarkListener audioMarkListener, int indexOffset, boolean forcePlay,
                                             ResourceTextRange textRange);

    /**
     * The future reports whether audio for the given resource id is available.
     */
    CompletableFuture<Boolean> isAudioAvailable(String audioResourceId);

    /** Attempts to connect the provided callback to audio that is currently playing */
    void tryConnectToAudio(AudioMarkListener audioMarkListener);

    /** Disconnects the provided callback if it is currently connected to the audio */
    void tryDisconnectFromAudio(AudioMarkListener audioMarkListener);

    /**
     * True if the listener is currently connected to the audio.
     */
    boolean isConnectedToAudio(AudioMarkListener audioMarkListener);

    /** Prepare a ReadAlong resource for use */
    void prepareReadAlongResource(String surfaceResourceId, String audioResourceId);

    /** Prepare a ReadAlong resource for TTS permitted check */
    void prepareForTTSPermittedCheck(String surfaceResourceId);
}
