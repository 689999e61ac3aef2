package com.solvolio.commonlogos.audio.tts

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import android.util.Log

import com.solvolio.commonlogos.audio.AudioErrorType
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.primitives.StringUtility

import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * [TTSService] uses the configured TTS engine to speak text.
 *
 * [callbacks] ([TTSService.ITTSCallbacks]) provided in [initialize] will be called as speech occurs with:
 *   [ITTSCallbacks.onPrepared] called when we are ready to first speak
 *   [ITTSCallbacks.onProgress] as we progress through our play cursor
 *   [ITTSCallbacks.onTrackCompleted] when we reach the end of the text
 *   [ITTSCallbacks.onError] [AudioErrorType] when there is an error
 */
object TTSService {
    private const val TAG = "TTSService"
    private const val MAX_SPEECH_INPUT_LENGTH = 700
    private const val FIRST_MAX_SPEECH_LENGTH = 300
    private var textToSpeech: TextToSpeech? = null
    private lateinit var engine: String
    internal lateinit var callbacks: ITTSCallbacks
    internal lateinit var doOnInitialized: () -> Unit
    /**
     * Starts true and is only ever set false by onRangeStart; nothing here sets it back, so once
     * an engine reports ranges this instance keeps using them.
     */
    internal var performProgressOnUtteranceStart = true
    internal var startPositionChars = 0
    /**
     * Holds one entry per queued engine utterance, silences included, in the order they were
     * queued; onDone pops the head, so both sequences must stay in step.
     */
    internal var waitingUtterances = ConcurrentLinkedQueue<UtteranceInfo>()
    private var nextUtteranceId = 1
    private var speechRate: Float = 1.0f
    private val coroutineScope = MainScope()

    interface ITTSCallbacks {
        fun onPrepared()
        fun onTrackCompleted()
        fun onProgress(charPosition: Int)
        fun onError(errorType: AudioErrorType)
    }

    val isInitialized: Boolean
        get() = textToSpeech != null

    internal data class UtteranceInfo(val utteranceId: String, val startPositionChars: Int)

    /**
     * Initialize [TTSService] to prepare for speaking
     * [doOnInitialized] will be called on completion of initialization to start speaking the text
     * [callbacks] is used to provide event notifications for preparation, completion, and progress.
     */
    fun initialize(doOnInitialized: () -> Unit, callbacks: ITTSCallbacks, resourceLanguage: String) {
        Log.d(TAG, "Initialize TTS")
        this.doOnInitialized = doOnInitialized
        this.callbacks = callbacks
        this.resourceLanguage = resourceLanguage
        /**
         * An existing instance is reused. onInit does not run again in that case, so
         * doOnInitialized is not called from here.
         */
        if (textToSpeech == null) {
            textToSpeech = TextToSpeech(ApplicationUtility.getApplicationContext()) { status ->
                onInit(status)
            }
        }
    }

    /**
     * Start speaking [text]
     * If the provided TTS engine provides progress events, then use them for progress callbacks.
     * If progress events are not provided, then advance the cursor each utterance instead.
     * The first utterance is limited to FIRST_MAX_SPEECH_LENGTH to quickly reach first play.
     * Further utterances are limited to maxSpeechInputLength() depending on what progress events
     * are provided by the engine.
     */
    fun speak(text: String) {
        Log.d(TAG, "Speak")
        // The limit for later parts is read once per call, so a switch to range progress only
        // lengthens parts in later calls.
        val textParts = StringUtility.splitTextIfLonger(
            text,
            FIRST_MAX_SPEECH_LENGTH,
            maxSpeechInputLength(),
            listOf(".", "?", "!", ";", ",", " ")
        )
        var startingPosition = 0
        for ((i, textPart) in textParts.withIndex()) {
            // Every utterance, spoken or silent, needs its own id so that onDone can match it
            // against the queue head.
            var utteranceId = (nextUtteranceId++).toString()
            if (i > 0) {
                // The silence gets its own queue entry with the same start as the text that
                // follows it, so its onDone advances the queue without moving the cursor.
                waitingUtterances.add(UtteranceInfo(utteranceId, startingPosition))
                // short pause between text parts
                textToSpeech?.playSilentUtterance(500, TextToSpeech.QUEUE_ADD, utteranceId)
                utteranceId = (nextUtteranceId++).toString()
            }
            Log.d(
                TAG,
                "Speaking utteranceId: $utteranceId Text length: ${textPart.length} Text: $textPart"
            )
            waitingUtterances.add(UtteranceInfo(utteranceId, startingPosition))
            val result = textToSpeech?.speak(
                textPart,
                TextToSpeech.QUEUE_ADD,
                null,
                utteranceId
            )
            if (result == TextToSpeech.ERROR) {
                Log.d(TAG, "Can't speak text: $textPart")
                callbacks.onError(AudioErrorType.GENERAL_ERROR)
            }
            // Positions count characters of the original text; for parts of 300 and 200
            // characters, the second part (and its silence) start at 300.
            startingPosition += textPart.length
        }
        // Reported once all parts are queued, even if some of them failed to queue.
        callbacks.onPrepared()
    }

    var playbackSpeed: Float
        get() {
            return speechRate
        }
        set(value) {
            // The rate is stored so onInit can apply it to any instance created later.
            speechRate = value
            textToSpeech?.setSpeechRate(value)
        }

    val isSpeaking: Boolean
    get() {
        return textToSpeech?.isSpeaking?: false
    }

    /**
     * Stop the speaking media player, and
     * release all its resources.
     */
    fun stopSpeaking() {
        Log.d(TAG, "stopSpeaking")
        waitingUtterances.clear()
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        textToSpeech = null
        startPositionChars = 0
    }

    /**
     * Pause the speaking processor; the audio is halted, but all
     * resources are kept.
     */
    fun pause() {
        // The engine instance is kept; only the queue and cursor are reset.
        waitingUtterances.clear()
        textToSpeech?.stop()
        startPositionChars = 0
    }

    fun updateEngine(startSpeakingAgain: () -> Unit) {
        textToSpeech?.let { t ->
            // the default engine may have changed since initialization
            val updatedEngine = t.defaultEngine
            // A different engine needs a new instance. doOnInitialized is replaced so that onInit
            // restarts speech once the new engine is ready.
            if (!::engine.isInitialized || engine != updatedEngine) {
                stopSpeaking()
                doOnInitialized = startSpeakingAgain
                textToSpeech =
                    TextToSpeech(ApplicationUtility.getApplicationContext()) { status ->
                        onInit(status)
                    }
            } else {
                // engine may not have changed, but maybe the language has. the language change may have altered what the default voice is.
                if (defaultVoiceMatchesResourceLanguage(t, resourceLanguage)) {
                    applyPreferredVoice(t, resourceLanguage)
                }

                // The same instance is kept, so speech restarts right away without waiting for
                // onInit.
                startSpeakingAgain()
            }
        }
    }

    private fun onInit(status: Int) {
        Log.d(TAG, "onInit")
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech?.let { t ->
                engine = t.defaultEngine
                val isSupportedLanguage = setLanguage(t, resourceLanguage)
                if (isSupportedLanguage) {
                    if (defaultVoiceMatchesResourceLanguage(t, resourceLanguage)) {
                        applyPreferredVoice(t, resourceLanguage)
                    }

                    // The listener is attached before doOnInitialized runs, so the first
                    // utterances already report progress.
                    monitorSpeech()
                    t.setSpeechRate(speechRate)
                    // doOnInitialized runs on the main thread, 200 ms after setup.
                    coroutineScope.launch {
                        delay(200)
                        doOnInitialized()
                    }
                } else {
                    Log.d(TAG, "We can't support your language: $resourceLanguage")
                    callbacks.onError(AudioErrorType.LANGUAGE_NOT_SUPPORTED)
                }
            }
        } else {
            Log.d(TAG, "TTS Initialization failed!  If using an AVD ensure the AVD has Play Store.")
            // Posted, as a failure can be reported inside the TextToSpeech constructor, before
            // textToSpeech is assigned.
            coroutineScope.launch {
                textToSpeech?.shutdown()
                textToSpeech = null
                callbacks.onError(AudioErrorType.GENERAL_ERROR)
            }
        }
    }

    private var resourceLanguage: String = Locale.getDefault().language

    /**
     * Set the text-to-speech language to that used by the resource.  We assume the resource might
     * be based on a language different form that set in the device's setting.  This method
     * attempts to set the text-to-speech language to that used by the resource based upon the
     * three letter ISO language code.
     */
    private fun setLanguage(
        t: TextToSpeech,
        resourceLanguage: String
    ): Boolean {
        var locale = Locale.getDefault()
        // A Locale is built only when the resource language differs from the device's default
        // language.
        if (resourceLanguage != locale.language) {
            locale = Locale(resourceLanguage)
        }

        // If the text-to-speech engine was already set to use the resourceLanguage, then
        // do not try to reset it to the same language.
        val engineSetToResourceLanguage =
            t.voice?.locale?.isO3Language == locale.isO3Language
                    && t.defaultVoice?.locale?.isO3Language == locale.isO3Language
        // Setting the language is skipped when both the current and default voices already use it,
        // compared by three-letter code.
        val result: Int = when (engineSetToResourceLanguage) {
            true -> 0 // i.e. TextToSpeech.LANG_AVAILABLE
            else -> t.setLanguage(locale)
        }

        // 0 TextToSpeech.LANG_AVALIABLE
        // 1 TextToSpeech.LANG_COUNTRY_AVAILABLE
        // 2 TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
        // -1 LANG_MISSING_DATA
        // -2 LANG_NOT_SUPPORTED
        return result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED
    }

    /**
     * Select the default voice for the active resource language if the user has not selected a
     * voice, as denoted by the default voice matching the very same language value.
     */
    private fun applyPreferredVoice(
        t: TextToSpeech,
        resourceLanguage: String
    ) {
        t.defaultVoice?.let { defaultVoice ->
            // Defensive check to ensure we are not selecting a voice that does not match the active resource.
            if (!defaultVoiceMatchesResourceLanguage(t, resourceLanguage)) {
                Log.d(
                    TAG,
                    "Default voice ${defaultVoice.name} does not match resource language " +
                            "$resourceLanguage. Current voice: ${t.voice?.name}"
                )
                return
            }

            val currentVoiceName = t.voice?.name
            // The voice is assigned only when it differs by name, so the current voice is not set
            // again.
            if (currentVoiceName != defaultVoice.name) {
                Log.d(
                    TAG,
                    "Applying preferred voice ${defaultVoice.name} for language $resourceLanguage. " +
                            "Previous voice: $currentVoiceName"
                )
                t.voice = defaultVoice
            }
        }
    }

    private fun defaultVoiceMatchesResourceLanguage(
        t: TextToSpeech,
        resourceLanguage: String
    ): Boolean {
        // With no default voice or locale, the answer is false and no voice is applied.
        val defaultVoiceLanguage = t.defaultVoice?.locale?.isO3Language ?: return false
        return defaultVoiceLanguage == Locale(resourceLanguage).isO3Language
    }

    /**
     * Listen to the engine's utterance events to report progress, completion and errors.
     */
    private fun monitorSpeech() {
        textToSpeech?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onDone(utteranceId: String?) {
                Log.d(TAG, "onDone $utteranceId")
                val nextInfo = waitingUtterances.poll()
                if (utteranceId == nextInfo?.utteranceId) {
                    // The cursor moves to the start of the next waiting utterance, or back to 0
                    // when none is left.
                    startPositionChars = waitingUtterances.peek()?.startPositionChars ?: 0
                } else {
                    Log.e(TAG, "Unexpected utteranceId in onDone: $nextInfo Queue: $waitingUtterances")
                }
                // An empty queue means the last queued utterance has finished. It is also empty
                // after pause or stopSpeaking clear it.
                if (waitingUtterances.isEmpty()) {
                    callbacks.onTrackCompleted()
                }
            }

            override fun onStart(utteranceId: String?) {
                // if onRangeStart is not supported by the TTS engine, this method will be used to advance the play cursor
                if (performProgressOnUtteranceStart) {
                    callbacks.onProgress(startPositionChars)
                }
            }

            override fun onError(utteranceId: String?) {
                Log.e(TAG, "Error speaking utteranceId: $utteranceId")
                callbacks.onError(AudioErrorType.GENERAL_ERROR)
            }

            override fun onError(utteranceId: String?, errorCode: Int) {
                super.onError(utteranceId, errorCode)
                Log.e(TAG, "Error $errorCode speaking utteranceId: $utteranceId")
                callbacks.onError(AudioErrorType.GENERAL_ERROR)
            }

            /**
             * Once the engine reports ranges, progress is taken from them instead of from
             * the start of each utterance.
             */
            override fun onRangeStart(utteranceId: String?, start: Int, end: Int, frameCount: Int) {
                performProgressOnUtteranceStart = false
                // start is relative to the current utterance's text, so the part's offset is
                // added; a range at 15 in a part starting at 300 reports 315.
                callbacks.onProgress(startPositionChars + start)
            }
        })
    }

    /**
     * Until the engine reports range progress, utterances are kept short (200 characters) so the
     * play cursor advances at the start of each utterance.
     */
    private fun maxSpeechInputLength(): Int {
        return when (performProgressOnUtteranceStart) {
            true -> 200
            else -> MAX_SPEECH_INPUT_LENGTH
         }
    }
}
