/*
 * Registers three message handlers on a LogosInterop when constructed, letting web components log
 * analytics events and write to the Android clipboard. Each handler ignores a null message, parses
 * the JSON with a Moshi adapter for one of the nested request types, and logs and discards any
 * parse failure. Telemetry events go to AnalyticsTracker as active or passive events, and
 * clipboard writes go through ClipboardUtility using the interop's context. When logosInterop is
 * null nothing is registered, so the instance has no effect.
 */
package com.solvolio.data.webcomponent.logosinterop

import android.util.Log
import androidx.annotation.Keep
import com.solvolio.core.android.ClipboardUtility
import com.solvolio.data.tracking.AnalyticsTracker
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * CommonComponentInterop is a mechanism in the Logos component interop layer to expose generic,
 * commonly used functionality that may be accessed from web components.
 */
class CommonInterop @AssistedInject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val moshi: Moshi,
    @Assisted
    private val logosInterop: LogosInterop?,
) {
    /**
     * Telemetry payload; its adapter rejects a missing or null eventName or eventProperties by
     * throwing, which the handlers below catch and log.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class WebTelemetryEvent(val eventName: String, val eventProperties: Map<String, Any?>)

    /**
     * Clipboard payload; either field may be absent or null, and which ones are set decides the
     * clipboard call made below.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class WriteToClipboardRequest(val plainText: String?, val html: String?)

    // The Keep annotation is used so the compiler does not strip this while tree shaking.
    @Keep
    data class WriteToClipboardResponse(val success: Boolean)

    /**
     * Unlike the constructor, create takes a non-null LogosInterop, so instances made through it
     * always register their handlers.
     */
    @AssistedFactory
    interface Factory {
        fun create(logosInterop: LogosInterop): CommonInterop
    }

    init {
        logosInterop?.addEventHandler(
            "logos.common-component-interop.logTelemetryEvent",
        ) { jsonMessage ->
            if (jsonMessage === null) {
                return@addEventHandler
            }
            val jsonEvent = try {
                moshi.adapter(WebTelemetryEvent::class.java).fromJson(jsonMessage)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $jsonMessage: $e")
                null
            }
            jsonEvent?.let {
                // A name with exactly one separator becomes category and action, e.g. "Reader -
                // Open" sends ("Reader", "Open"), while "Open" or "A - B - C" is sent whole.
                val categoryAndAction = it.eventName.split(" - ")
                if(categoryAndAction.size == 2) {
                    analyticsTracker.sendEvent(categoryAndAction[0], categoryAndAction[1], it.eventProperties)
                } else {
                    analyticsTracker.sendEvent(it.eventName, it.eventProperties)
                }
            }
        }

        logosInterop?.addEventHandler(
            "logos.common-component-interop.logPassiveTelemetryEvent",
        ) { jsonMessage ->
            if (jsonMessage === null) {
                return@addEventHandler
            }
            val jsonEvent = try {
                moshi.adapter(WebTelemetryEvent::class.java).fromJson(jsonMessage)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $jsonMessage: $e")
                null
            }
            jsonEvent?.let {
                // Same parsing and split rule as the active handler, but reported as a passive
                // event.
                val categoryAndAction = it.eventName.split(" - ")
                if(categoryAndAction.size == 2) {
                    analyticsTracker.sendPassiveEvent(categoryAndAction[0], categoryAndAction[1], it.eventProperties)
                } else {
                    analyticsTracker.sendPassiveEvent(it.eventName, it.eventProperties)
                }
            }
        }

        logosInterop?.addEventHandler(
            "logos.common-component-interop.writeToClipboard"
        ) { jsonMessage ->
            if (jsonMessage == null) {
                return@addEventHandler
            }
            val request = try {
                moshi.adapter(WriteToClipboardRequest::class.java).fromJson(jsonMessage)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $jsonMessage: $e")
                null
            }
            request?.let {
                // HTML is used only together with plain text; html alone or neither field writes
                // nothing and reports false.
                val status = if (it.plainText != null && it.html != null){
                    ClipboardUtility.setPrimaryClipHtml(logosInterop.context, it.plainText, it.html)
                    true
                } else if (it.plainText != null){
                    ClipboardUtility.setPrimaryClip(logosInterop.context, it.plainText)
                    true
                } else {
                    false
                }
                // As the lambda's last expression this Result is the handler's value; an
                // unparseable request yields null instead.
                Result.success(WriteToClipboardResponse(status))
            }
        }

    }
}
