/*
 * Converts HomePageFeed objects to and from JSON objects with the keys id, alternateIds, title,
 * telemetryId and enabled, handing each value to an adapter taken from the supplied Moshi
 * instance. While reading, fromJson clears one bit of a mask for each known key it meets. If all
 * five keys appeared, it calls the primary constructor directly. Otherwise it calls the Kotlin
 * synthetic constructor that takes the mask, so that missing parameters get their declared
 * defaults. That constructor is found by reflection once and cached in a field shared by later
 * calls, and toJson writes all five keys in a fixed order.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
class HomePageFeedJsonAdapter(moshi: Moshi) : JsonAdapter<HomePageFeed>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson match on these indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "alternateIds", "title",
            "telemetryId", "enabled")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "alternateIds")

    /**
     * javaObjectType asks for the boxed Boolean adapter, which can read and write null, rather
     * than the primitive boolean one.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "enabled")

    /**
     * This field is volatile so that a constructor cached by one thread is seen by other threads.
     */
    @Volatile
    private var constructorRef: Constructor<HomePageFeed>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("HomePageFeed").append(')')
    }

    override fun fromJson(reader: JsonReader): HomePageFeed {
        var id: String? = null
        var alternateIds: List<String>? = null
        var title: String? = null
        var telemetryId: String? = null
        var enabled: Boolean? = null
        // The mask starts with every bit set. Each key read clears its own bit: id 1, alternateIds
        // 2, title 4, telemetryId 8, enabled 16.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }1 -> {
                    // An explicit JSON null still clears the bit, so the null replaces the default
                    // instead of falling back to it.
                    alternateIds = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            0 -> {
                id = nullableStringAdapter.fromJson(reader)
                mask = mask and 1.inv()
            }
            2 -> {
                title = nullableStringAdapter.fromJson(reader)
                mask = mask and 4.inv()
            }
            3 -> {
                telemetryId = nullableStringAdapter.fromJson(reader)
                mask = mask and 8.inv()
            }
            4 -> {
                enabled = nullableBooleanAdapter.fromJson(reader)
                mask = mask and 16.inv()
            }
            }
        }
        reader.endObject()
        // -32 is -1 with its five lowest bits cleared, which means every key was present.
        if (mask == -32) {
            return HomePageFeed(
                    id = id,
                    alternateIds = alternateIds,
                    title = title,
                    telemetryId = telemetryId,
                    enabled = enabled)
        } else {
            // For example, if only id and title were read, the mask is -1 & ~1 & ~4 = -6. Bits 1,
            // 3 and 4 stay set, so alternateIds, telemetryId and enabled take their defaults.
            val localConstructor = constructorRef ?:
            HomePageFeed::class.java.getDeclaredConstructor(String::class.java,
            MutableList::class.java, String::class.java, String::class.java,
            Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // The mask is followed by null in the marker parameter's slot.
            return localConstructor.newInstance(
                    id,
                    alternateIds,
                    title,
                    telemetryId,
                    enabled,
                    mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HomePageFeed?) {
        if (value == null) {
            // A null HomePageFeed cannot be written here and fails at once.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written even when it is null. Whether a null actually appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("alternateIds")
        nullableListOfStringAdapter.toJson(writer, value.alternateIds)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("telemetryId")
        nullableStringAdapter.toJson(writer, value.telemetryId)

        writer.name("enabled")
        nullableBooleanAdapter.toJson(writer, value.enabled)

        writer.endObject()
    }
}
