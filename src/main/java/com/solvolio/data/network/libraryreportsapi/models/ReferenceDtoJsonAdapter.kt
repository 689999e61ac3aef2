/*
 * Converts ReferenceDto to and from a JSON object with the keys raw and text, using one String
 * adapter for both. fromJson reads the known keys, ignores all others and records the keys it saw
 * in a bitmask. With both keys present it calls the constructor directly. Otherwise it calls a
 * reflectively found defaults constructor that it caches. toJson rejects a null value and writes
 * raw then text.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReferenceDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReferenceDto>() {
    /**
     * The order here fixes the indices in fromJson: 0 is raw and 1 is text.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("raw", "text")

    /**
     * A single String adapter serves both raw and text, since both fields share the type String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "raw",
        )

    @Volatile
    private var constructorRef: Constructor<ReferenceDto>? = null

    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(")
            append("ReferenceDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): ReferenceDto {
        reader.beginObject()
        var raw: String? = null
        var text: String? = null
        // Bit 0 is raw and bit 1 is text; starting from -1, each key seen clears its bit.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    raw = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0001.inv()
                }
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0002.inv()
                }
            }
        }
        reader.endObject()
        // Both keys present gives 0xFFFFFFFC; an empty object {} leaves the mask at -1 and takes
        // the reflective path with both fields defaulted.
        if (mask == 0xFFFF_FFFC.toInt()) {
            return ReferenceDto(
                raw = raw,
                text = text,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor = constructorRef
            if (constructor == null) {
                // The two String parameters are followed by the int mask and the marker type that
                // Kotlin's defaults constructor requires.
                constructor = ReferenceDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = constructor
            }
            // The mask passed here is the one built while reading, so any bit still set makes that
            // field use its default of null.
            return constructor.newInstance(
                raw, // #1 String?
                text, // #2 String?
                mask, // #3 mask int
                null, // #4 DefaultConstructorMarker
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ReferenceDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // raw is written before text; a null field still has its name written, and the writer's
        // serializeNulls setting decides whether it is kept.
        writer.beginObject()
        writer.name("raw")
        nullableStringAdapter.toJson(writer, value_.raw)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
