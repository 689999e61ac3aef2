/*
 * Holds back Amplitude events in a destination plugin until a delay in seconds has run out or a
 * non-latent event arrives in an active session. Once either happens, it replays queued events for
 * the matching session through amplitude.track or amplitude.revenue. The queue, the last committed
 * session id and any paused delay are serialized with Moshi into SharedPreferences. setup reloads
 * them, so a delay can resume within the same session. saveDelayIfNecessary and
 * restartDelayIfNecessary pause and resume the timer, and amplitude must be set by setup before
 * execute runs, since saving uses its scope.
 */
package com.solvolio.data.tracking.plugins

import android.content.SharedPreferences
import android.util.Log

import com.amplitude.core.Amplitude
import com.amplitude.core.Storage
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.events.IdentifyEvent
import com.amplitude.core.events.RevenueEvent
import com.amplitude.core.platform.EventPlugin
import com.amplitude.core.platform.Plugin
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.tracking.models.AmplitudeDelayInfo
import com.solvolio.data.tracking.models.DelaySendAmplitudeInfo
import com.squareup.moshi.Moshi

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DelaySendAmplitudePlugin @AssistedInject constructor(
    @Assisted private val delaySeconds: Double,
    @Assisted private val userTrackDisabled: Boolean,
    private val sharedPreferences: SharedPreferences,
    private val moshi: Moshi,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val clock: Clock,
) : EventPlugin {

    private companion object {
        private const val AMP_INFO_PREFERENCE_KEY = "amp_info"
    }

    override lateinit var amplitude: Amplitude

    private var thresholdMet = false
    /**
     * The timer starts at construction; with start 100.0 and delaySeconds 30.0 the threshold is
     * 130.0.
     */
    private var startTime: Double = clock.currentTimeSeconds()
    private var thresholdTime: Double = startTime + delaySeconds

    /**
     * A null list means the queue has been flushed; execute recreates it if events must be held
     * again.
     */
    private var pendingEvents: MutableList<BaseEvent>? = mutableListOf()
    private var ampInfo: DelaySendAmplitudeInfo = DelaySendAmplitudeInfo()
    private var lastSessionId: Long = -1
    /**
     * These event types never end the delay on their own; any other type in an active session
     * does.
     */
    private val latentEventTypes = listOf(
        "\$groupidentify",
        "\$identify",
        "Session Started",
        "Session Ended",
    )

    override val type: Plugin.Type
        get() = Plugin.Type.Destination

    override fun setup(amplitude: Amplitude) {
        super.setup(amplitude)
        amplitude.amplitudeScope.launch {
            ampInfo = load()
            @Suppress("UNCHECKED_CAST")
            pendingEvents = (ampInfo.pendingEvents as? MutableList<BaseEvent?>)?.filterNotNull()?.toMutableList()
            // Storage is read only after Amplitude is built, so the previous session id is
            // available.
            amplitude.isBuilt.await()
            lastSessionId = amplitude.storage.read(Storage.Constants.PREVIOUS_SESSION_ID)
                ?.toLongOrNull() ?: -1
            // Resumes a saved delay only for the same positive session; elapsed 12.0 moves start
            // 100.0 to 88.0 and the threshold to 118.0.
            amplitudeDelayInfo?.let { info ->
                if (info.sessionId > 0L && info.sessionId == lastSessionId) {
                    startTime -= info.delayElapsed
                    thresholdTime = startTime + delaySeconds
                }
            }
        }
    }

    override fun execute(event: BaseEvent): BaseEvent? {
        // Identify events bypass the delay entirely.
        if (event is IdentifyEvent) return event
        val eventSessId = event.sessionId ?: -1L
        val isEnd: Boolean = event.eventType == "Session Ended"
        // Only an explicit -1 marks a passive event; a null session id is not passive but is still
        // compared as -1.
        val isPassive = event.sessionId == -1L

        val isThresholdOver = checkIfThresholdIsOver()
        // Time is checked first, so the event test runs only while the delay has not yet expired.
        if (isThresholdOver || isDelayOverBecauseOfEvent(event, isPassive)) {
            if (!isPassive) {
                lastCommittedSessionId = eventSessId
            }
            val pending = pendingEvents
            if (pending != null) {
                if (!userTrackDisabled) {
                    // Replays queued events of this session plus those without a session, leaving
                    // other sessions queued.
                    pending.filter { pendingEvent ->
                        (pendingEvent.sessionId ?: -1L).let { pendingId -> pendingId == eventSessId || pendingId == -1L }
                    }.forEach {
                        when (it) {
                            is RevenueEvent -> amplitude.revenue(it)
                            else -> amplitude.track(it)
                        }
                    }
                    pending.removeAll { pendingEvent ->
                        (pendingEvent.sessionId ?: -1L).let { pendingId -> pendingId == eventSessId || pendingId == -1L }
                    }
                    // An emptied queue is marked flushed and the saved delay is cleared; otherwise
                    // the event passes while other sessions' events stay queued.
                    if (pending.isEmpty()) {
                        pendingEvents = null
                        amplitudeDelayInfo = null
                        return event
                    }
                } else {
                    // With tracking disabled the queue is dropped without sending anything.
                    pendingEvents = null
                    amplitudeDelayInfo = null
                }
            }
        } else {
            // A Session Ended for the already committed session passes through, or is dropped when
            // tracking is disabled.
            if (isEnd && eventSessId == lastCommittedSessionId && lastCommittedSessionId != -1L) {
                if (userTrackDisabled) {
                    return null
                }
            } else {
                if (!userTrackDisabled) {
                    val pending = pendingEvents ?: mutableListOf<BaseEvent>().also { pendingEvents = it }
                    pending.add(event)
                    // The queue is persisted on every addition so held events survive a restart.
                    save()
                }
                // Returning null keeps the event from reaching this destination until the queue is
                // flushed.
                return null
            }
        }
        return event
    }

    /**
     * A non-latent event in an active session latches thresholdMet, ending the delay for all later
     * events.
     */
    private fun isDelayOverBecauseOfEvent(event: BaseEvent, isPassiveSession: Boolean): Boolean {
        if (isPassiveSession) return false
        if (event.eventType !in latentEventTypes) {
            thresholdMet = true
            return thresholdMet
        }
        return false
    }

    private fun checkIfThresholdIsOver() : Boolean {
        // Once met, the threshold stays met and the clock is no longer read.
        if (thresholdMet) {
            return thresholdMet
        }
        thresholdMet = clock.currentTimeSeconds() > thresholdTime
        return thresholdMet
    }

    /**
     * Pauses the timer by storing elapsed time; start 100.0 and now 110.0 store 10.0 for
     * lastSessionId.
     */
    fun saveDelayIfNecessary() {
        amplitudeDelayInfo = if (checkIfThresholdIsOver()) {
            null
        } else {
            AmplitudeDelayInfo(lastSessionId, clock.currentTimeSeconds() - startTime)
        }
    }

    /**
     * Clears the stored pause either way, but restarts only for the same session with an unflushed
     * queue; elapsed 10.0 at time 500.0 gives start 490.0.
     */
    fun restartDelayIfNecessary() {
        amplitudeDelayInfo?.let { amp ->
            amplitudeDelayInfo = null
            if (amp.sessionId == lastSessionId && pendingEvents != null) {
                startTime = clock.currentTimeSeconds() - amp.delayElapsed
                thresholdTime = startTime + delaySeconds
            }
        }
    }

    private var lastCommittedSessionId: Long
        get() = ampInfo.lastCommittedSessionId
        set(value) {
            // Writes happen only when the value actually changes.
            if (value != ampInfo.lastCommittedSessionId) {
                ampInfo = DelaySendAmplitudeInfo(value, ampInfo.delayInfo)
                save()
            }
        }

    private var amplitudeDelayInfo: AmplitudeDelayInfo?
        get() = ampInfo.delayInfo
        set(info) {
            if (info != ampInfo.delayInfo) {
                ampInfo = DelaySendAmplitudeInfo(ampInfo.lastCommittedSessionId, info)
                save()
            }
        }

    private fun save() {
        // Serialization and the preference write run on the IO dispatcher inside Amplitude's
        // scope.
        amplitude.amplitudeScope.launch(ioDispatcher) {
            var saveString: String? = null
            // When nothing is worth keeping, or serialization throws, saveString stays null and
            // the key is removed.
            if (ampInfo.lastCommittedSessionId != -1L || ampInfo.delayInfo != null || !pendingEvents.isNullOrEmpty()) {
                val saveInfo = DelaySendAmplitudeInfo(
                    ampInfo.lastCommittedSessionId,
                    ampInfo.delayInfo,
                    pendingEvents,
                )
                val adapter = moshi.adapter(DelaySendAmplitudeInfo::class.java)
                try {
                    saveString = adapter.toJson(saveInfo)
                } catch (_: Exception) { }
            }
            val editor = sharedPreferences.edit()
            saveString?.let { editor.putString(AMP_INFO_PREFERENCE_KEY, it) } ?: editor.remove(
                AMP_INFO_PREFERENCE_KEY
            )
            editor.apply()
        }
    }

    private suspend fun load(): DelaySendAmplitudeInfo {
        // A missing key, a parse failure (logged) or a null result all fall back to a default
        // DelaySendAmplitudeInfo.
        return withContext(ioDispatcher) {
            sharedPreferences.getString(AMP_INFO_PREFERENCE_KEY, null)?.let { saveString ->
                val adapter = moshi.adapter(DelaySendAmplitudeInfo::class.java)
                try {
                    adapter.fromJson(saveString)
                } catch (e: Exception) {
                    Log.e("Moshi", "Error converting $saveString: $e")
                    null
                }
            } ?: DelaySendAmplitudeInfo()
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(delaySeconds: Double, userTrackDisabled: Boolean): DelaySendAmplitudePlugin
    }
}
