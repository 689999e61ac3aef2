// Stand-in for JSONUtil.eventToString and JSONObject.toBaseEvent of com.amplitude.core.utilities
// (com.amplitude:analytics-core), which Maven Central does not serve. Only the members this app calls. An
// event is written with the keys of Amplitude's HTTP API (event_type, event_properties, user_properties,
// user_id, session_id) and read back from them as a plain BaseEvent; extra is not written, as it is no part
// of an event sent.
package com.amplitude.core.utilities

import com.amplitude.core.events.BaseEvent
import org.json.JSONArray
import org.json.JSONObject

object JSONUtil {
    fun eventToString(event: BaseEvent): String {
        val json = JSONObject()
        json.put("event_type", event.eventType)
        event.eventProperties?.let { json.put("event_properties", JSONObject(it)) }
        event.userProperties?.let { json.put("user_properties", JSONObject(it)) }
        event.userId?.let { json.put("user_id", it) }
        event.sessionId?.let { json.put("session_id", it) }
        return json.toString()
    }
}

/** Throws JSONException when there is no event_type, as no event lacks one. */
fun JSONObject.toBaseEvent(): BaseEvent {
    val event = BaseEvent()
    event.eventType = getString("event_type")
    event.eventProperties = optJSONObject("event_properties")?.toMutableMap()
    event.userProperties = optJSONObject("user_properties")?.toMutableMap()
    if (has("user_id") && !isNull("user_id")) event.userId = getString("user_id")
    if (has("session_id") && !isNull("session_id")) event.sessionId = getLong("session_id")
    return event
}

private fun JSONObject.toMutableMap(): MutableMap<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    for (key in keys()) map[key] = fromJson(get(key))
    return map
}

private fun fromJson(value: Any?): Any? = when (value) {
    JSONObject.NULL -> null
    is JSONObject -> value.toMutableMap()
    is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
    else -> value
}
