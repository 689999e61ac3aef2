/*
 * Converts DelaySendAmplitudeInfo to and from JSON, and any of its three keys may be absent.
 * fromJson records in a bit mask which keys appeared. When all three were read, it calls the
 * primary constructor. Otherwise it looks up the defaults constructor once by reflection, caches
 * it and passes the mask, so Kotlin fills the missing fields with their declared defaults. toJson
 * writes all three keys through the nested adapters.
 */
package com.solvolio.data.tracking.models

import com.amplitude.core.events.BaseEvent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DelaySendAmplitudeInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DelaySendAmplitudeInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lastCommittedSessionId", "delayInfo", "pendingEvents")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "lastCommittedSessionId")
    private val delayInfoAdapter: JsonAdapter<AmplitudeDelayInfo?> = moshi.adapter(AmplitudeDelayInfo::class.java, emptySet(), "delayInfo")
    /**
     * Builds the List<BaseEvent> type so that Moshi resolves a list adapter for that element type.
     */
    private val pendingEventsAdapter: JsonAdapter<List<BaseEvent>?> = moshi.adapter(Types.newParameterizedType(List::class.java, BaseEvent::class.java), emptySet(), "pendingEvents")

    /**
     * Volatile so that a constructor cached on one thread is seen by others, and a race between
     * threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DelaySendAmplitudeInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DelaySendAmplitudeInfo)"

    override fun fromJson(reader: JsonReader): DelaySendAmplitudeInfo {
        // This 0 is ignored when the key is absent, because the mask makes the defaults
        // constructor use -1 instead.
        var lastCommittedSessionId: Long = 0
        var delayInfo: AmplitudeDelayInfo? = null
        var pendingEvents: List<BaseEvent>? = null
        // All bits set means nothing has been read yet, and each branch clears bit 0, 1 or 2 for
        // its property.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike the two nullable fields, an explicit null here throws because the
                    // property is a non-null Long.
                    lastCommittedSessionId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastCommittedSessionId", "lastCommittedSessionId", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    delayInfo = delayInfoAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    // An explicit null is kept and overrides the empty-list default, which applies
                    // only when the key is absent.
                    pendingEvents = pendingEventsAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three properties were read, so no default values are needed
        if (mask == 0xfffffff8.toInt()) {
            return DelaySendAmplitudeInfo(
                lastCommittedSessionId = lastCommittedSessionId,
                delayInfo = delayInfo,
                pendingEvents = pendingEvents
            )
        } else {
            // Reached when any key was absent. For example, reading only delayInfo leaves mask -3,
            // whose set bits 0 and 2 make the constructor default lastCommittedSessionId and
            // pendingEvents.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The signature is the primary constructor's parameters followed by an Int mask
                // and the marker type for the defaults constructor.
                localConstructor = DelaySendAmplitudeInfo::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, AmplitudeDelayInfo::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(lastCommittedSessionId, delayInfo, pendingEvents, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DelaySendAmplitudeInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lastCommittedSessionId")
        longAdapter.toJson(writer, value_.lastCommittedSessionId)
        writer.name("delayInfo")
        delayInfoAdapter.toJson(writer, value_.delayInfo)
        writer.name("pendingEvents")
        pendingEventsAdapter.toJson(writer, value_.pendingEvents)
        writer.endObject()
    }
}
