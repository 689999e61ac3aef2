/*
 * Lets Moshi hold an Amplitude event as a JSON string. toJson renders the string with JSONUtil,
 * and fromJson parses it with org.json and converts it through toBaseEvent.
 */
package com.solvolio.data.infrastructure.json

import android.util.Log
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.utilities.JSONUtil
import com.amplitude.core.utilities.toBaseEvent
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.json.JSONObject

/**
 * Moshi adapter storing an Amplitude [BaseEvent] as its JSON string form.
 */
class AmplitudeBaseEventAdapter {
    @FromJson
    fun fromJson(string: String): BaseEvent? {
        return try {
            val jsonObj = JSONObject(string)
            jsonObj.toBaseEvent()
        } catch (e: Exception) {
            // Any exception, not only a parse error, becomes null, and the full input string is
            // logged.
            Log.e(TAG, "Failed to deserialize BaseEvent from JSON: $string", e)
            null
        }
    }

    @ToJson
    fun toJson(event: BaseEvent): String {
        return JSONUtil.eventToString(event)
    }

    private companion object {
        const val TAG = "AmplitudeBaseEventAdapter"
    }
}
