/*
 * Plays a track's text through TTSService as a single shared player, presenting playback as
 * millisecond positions although the engine works in characters. TTSSpeakSpeed converts between
 * the two: play and seekTo turn a millisecond position into a start character, and speak records
 * that start as startPositionMs. onProgress then adds the estimated time of characters spoken
 * since that start. The track's text is kept in textBeingSpoken so that seeking, speed changes and
 * unpausing can restart speech from a new character. setTTSCallbacks must be called before the
 * engine reports anything, because the client callbacks are a lateinit field.
 */
package com.solvolio.commonlogos.audio.tts

import android.util.Log

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.audio.AudioErrorType
import com.solvolio.commonlogos.audio.IAudioPlayer
import com.solvolio.commonlogos.audio.TrackInfo
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

object TTSAudioPlayer : IAudioPlayer {
    private val service = TTSService
    private val speakSpeed = TTSSpeakSpeed
    private var position: Int = 0
    override var duration: Int = 0
        private set
    private var paused: Boolean = false
    private var textBeingSpoken = ""
    private var startPositionMs: Int = 0
    private val libraryCatalog: LibraryCatalog =
        CommonLogosServices.getLibraryCatalog()

    /**
     * Relays engine events to the client callbacks. Progress is converted from characters into an
     * absolute millisecond position first, and completion also notifies speakSpeed.
     */
    private val ttsCallbacks = object : TTSService.ITTSCallbacks {
        lateinit var clientTtsCallbacks: TTSService.ITTSCallbacks

        override fun onPrepared() {
            clientTtsCallbacks.onPrepared()
        }

        override fun onProgress(charPosition: Int) {
            val estimatedSpeakTime = TTSAudioPlayer.speakSpeed.estimateSpeakTimeMs(charPosition)
            // The engine counts characters from where speech was restarted, so the restart time is
            // added. For example, with startPositionMs 5000 and an estimate of 1200 for
            // charPosition, position becomes 6200.
            TTSAudioPlayer.position = TTSAudioPlayer.startPositionMs + estimatedSpeakTime
            // Make sure we don't send a 0 value for progress
            TTSAudioPlayer.position = TTSAudioPlayer.position.coerceAtLeast(1)
            clientTtsCallbacks.onProgress(TTSAudioPlayer.position)
        }

        override fun onTrackCompleted() {
            TTSAudioPlayer.speakSpeed.speakingFinished()
            clientTtsCallbacks.onTrackCompleted()
        }

        override fun onError(errorType: AudioErrorType) {
            clientTtsCallbacks.onError(errorType)
        }
    }

    /**
     * Created lazily by play and cancelled and cleared by release, so a later play gets a fresh
     * Main-thread scope.
     */
    private var coroutineScope: CoroutineScope? = null

    fun isInitialized(): Boolean {
        return service.isInitialized
    }

    override val isPlaying: Boolean get() {
        return service.isSpeaking
    }

    override val currentPosition: Int get() {
        return position
    }

    override fun play(trackInfo: TrackInfo, startPosition: Int, startPlaying: Boolean) {
        if (coroutineScope == null) {
            coroutineScope = CoroutineScope(Dispatchers.Main)
        }
        coroutineScope?.launch {
            Log.d("TTSAudioPlayer", "Play ${trackInfo.trackName} Start ms: $startPosition")
            // A track without text returns here and leaves position, duration and the engine
            // untouched.
            val text = trackInfo.text ?: return@launch
            position = startPosition
            duration =
                speakSpeed.estimateSpeakTimeMs(text.length)
            val language = getResourceLanguage(trackInfo.resourceId)

            val startCharNo = speakSpeed.estimateSpeakCharacters(startPosition)
            // On first use speech is deferred until the engine finishes initializing with the
            // resource's language and the relay callbacks.
            if (!service.isInitialized) {
                service.initialize(
                    {
                        speak(text, startCharNo, startPlaying)
                    },
                    ttsCallbacks,
                    language
                )
            } else {
                speak(text, startCharNo, startPlaying)
            }
        }
    }

    override fun pause() {
        service.pause()
        // seekTo reads this flag to decide whether to resume speaking after the jump.
        paused = true
    }

    override fun setPlaybackSpeed(speed: Float) {
        // If the speed is unchanged while speaking, nothing happens. Otherwise the new speed is
        // stored, and speech that was running is paused and restarted from the last reported
        // position.
        if (service.playbackSpeed != speed ||
            !service.isSpeaking
        ) {
            val wasSpeaking = service.isSpeaking
            if (wasSpeaking) {
                pause()
            }
            service.playbackSpeed = speed
            if (wasSpeaking) {
                unpause()
            }
        }
    }

    override fun seekTo(msec: Int) {
        Log.d("TTSAudioPlayer", "seekTo ${msec}")

        // Holds whether speech was running before the seek; it is passed to speak as speakNow.
        val startPaused = !paused
        if (!paused) {
            pause()
        }
        position = msec
        val startCharNo = speakSpeed.estimateSpeakCharacters(msec)
        var endOfWord = startCharNo
        if (startCharNo > 0) {
            val nextSpace =
                textBeingSpoken.lastIndexOfAny(listOf(" ", ",", ".", ";", "?", "!"), startCharNo + 3)
            endOfWord = if (nextSpace < 0) startCharNo else nextSpace
        }
        speak(textBeingSpoken, endOfWord, startPaused)
    }


    fun setTTSCallbacks(
        ttsCallbacks: TTSService.ITTSCallbacks
    ) {
        this.ttsCallbacks.clientTtsCallbacks = ttsCallbacks
    }

    /**
     * Resets all playback state so the next play starts from nothing.
     */
    override fun release() {
        service.stopSpeaking()
        paused = false
        position = 0
        startPositionMs = 0
        textBeingSpoken = ""
        duration = 0
        coroutineScope?.cancel()
        coroutineScope = null
    }

    private fun speak(
        text: String,
        startFromCharNo: Int,
        speakNow: Boolean
    ) {
        textBeingSpoken = text
        // Stored so onProgress can offset character progress from this restart point.
        startPositionMs = speakSpeed.estimateSpeakTimeMs(startFromCharNo)
        if (speakNow) {
            paused = false
            val startFromText = text.substring(startFromCharNo)
            speakSpeed.startSpeaking(startFromText.length)
            service.speak(startFromText)
        } else {
            paused = true
            // When not speaking now, speech is only marked as prepared and paused; a later unpause
            // restarts it from position.
            ttsCallbacks.onPrepared()
        }
    }

    private fun unpause() {
        // Speech restarts inside the engine-update callback, at the character estimated from the
        // last progress position.
        service.updateEngine {
            val startCharNo = speakSpeed.estimateSpeakCharacters(position)
            speak(textBeingSpoken, startCharNo, true)
        }
    }

    private suspend fun getResourceLanguage(resourceId: String): String {
        val resource =
            libraryCatalog.getResource(resourceId, ResourceFieldSet(ResourceField.LANGUAGES))
        //TODO:: Validate that the language is a valid language code for an Android device's installed
        // TTS Engine
        return if (resource != null) {
            val language = resource.getLanguage()
            // Falls back to the device's default language when the resource has no language or
            // cannot be found.
            language ?: Locale.getDefault().language
        } else {
            Locale.getDefault().language
        }
    }
}
