package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * A Moshi [JsonAdapter] for the [JournalsSectionOutputDto] data class.
 *
 * This adapter handles the serialization and deserialization of the `items` and `next`
 * fields.
 */
class JournalsSectionOutputDtoJsonAdapter(moshi: Moshi) : JsonAdapter<JournalsSectionOutputDto>() {
    /**
     * JSON reader options to select the correct field from the input JSON.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "next")

    /**
     * Adapter for the nullable `List<LinkGroupDto>?` for the `items` property.
     */
    private val nullableListOfLinkGroupDtoAdapter: JsonAdapter<List<LinkGroupDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, LinkGroupDto::class.java),
        emptySet(),
        "items",
    )

    /**
     * Adapter for the nullable `String?` for the `next` property.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "next",
    )

    /**
     * A lazily initialized reference to the defaults constructor for `JournalsSectionOutputDto`.
     *
     * Caching the constructor avoids repeated reflection lookups.
     */
    @Volatile
    private var constructorRef: Constructor<JournalsSectionOutputDto>? = null

    /**
     * Deserializes a `JournalsSectionOutputDto` instance from a JSON stream.
     *
     * A bitmask records which fields were present; if any is absent, the defaults
     * constructor is invoked via reflection so that the absent fields get their defaults.
     *
     * Unknown JSON properties are skipped.
     *
     * @param reader The Moshi [JsonReader] for the JSON stream.
     * @return A deserialized `JournalsSectionOutputDto` instance.
     * @throws IOException If an I/O error occurs during reading.
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): JournalsSectionOutputDto {
        var items: List<LinkGroupDto>? = null
        var next: String? = null

        // Bit 0 tracks items and bit 1 tracks next. A set bit means that key has not been read
        // yet.
        var mask0 = 0xffffffff.toInt() // Used to track which fields are present in the JSON.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { // Name matches "items"
                    items = nullableListOfLinkGroupDtoAdapter.fromJson(reader)
                    // A JSON null also clears the bit, so it is stored as read rather than
                    // replaced by the default. Both defaults are null, so the result is the same
                    // either way.
                    mask0 = mask0 and 0xfffffffe.toInt() // Mark as present.
                }
                1 -> { // Name matches "next"
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt() // Mark as present.
                }
                -1 -> {
                    // Unknown field, skip it.
                    reader.skipName()
                    // An unknown key needs both its name and its value consumed, or the loop would
                    // fall out of step with the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffc has exactly the low two bits cleared. That means both keys appeared, so no
        // defaults are needed and reflection is avoided.
        if (mask0 == 0xfffffffc.toInt()) {
            // All fields are present in the JSON.
            @Suppress("KotlinConstantConditions")
            return JournalsSectionOutputDto(
                items = items,
                next = next,
            )
        } else {
            // At least one field is absent from the JSON.
            // The bitmask and default marker are passed to the constructor, which uses
            // them to determine which parameters take their default values.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef
                ?: JournalsSectionOutputDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // Bits still set pick defaults in the synthetic constructor. For example, {"items":[]}
            // gives mask0 = 0xfffffffe, so next falls back to null. Concurrent calls may each look
            // up and store the constructor, and the copies are interchangeable.
            return localConstructor.newInstance(items, next, mask0, null)
        }
    }

    /**
     * Serializes a `JournalsSectionOutputDto` instance into a JSON stream.
     *
     * @param writer The Moshi [JsonWriter] for the JSON stream.
     * @param value_ The `JournalsSectionOutputDto` instance to serialize.
     * @throws NullPointerException If [value_] is `null`.
     * @throws IOException If an I/O error occurs during writing.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: JournalsSectionOutputDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        // A null items list is written as JSON null only when the writer serializes nulls.
        // Otherwise the "items" name is omitted too.
        nullableListOfLinkGroupDtoAdapter.toJson(writer, value_.items)

        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }

    /**
     * Returns a string representation of this Moshi-generated adapter.
     */
    override fun toString(): String = buildString(46) {
        // The capacity of 46 is 21 + 24 + 1, the exact length of the result.
        append("GeneratedJsonAdapter(")
        append("JournalsSectionOutputDto")
        append(')')
    }
}
