/*
 * Converts ReferenceGroupDto to and from a JSON object with the keys title and rawReferences.
 * fromJson reads title with a String adapter and rawReferences with a List-of-String adapter, and
 * skips any other key. A mask records which keys appeared. That mask picks either the primary
 * constructor or a cached reflective constructor that fills missing fields with defaults. toJson
 * writes title and then rawReferences.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReferenceGroupDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReferenceGroupDto>() {
    /**
     * Index 0 is title and 1 is rawReferences; these must stay in step with the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "rawReferences")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    /**
     * The parameterized List<String> type lets Moshi read a JSON array of strings; a JSON null for
     * the whole field yields null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "rawReferences",
        )

    @Volatile
    private var constructorRef: Constructor<ReferenceGroupDto>? = null

    /**
     * Capacity 39 is 21 for GeneratedJsonAdapter(, 17 for ReferenceGroupDto and 1 for the
     * parenthesis.
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(")
            append("ReferenceGroupDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): ReferenceGroupDto {
        reader.beginObject()
        var title: String? = null
        var rawReferences: List<String>? = null
        // Bits 0 and 1 stand for title and rawReferences; a bit is cleared when its key appears,
        // whatever the value is.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unrecognised keys are consumed so parsing continues with the next key
                    // instead of failing.
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0001.inv()
                }
                1 -> {
                    rawReferences = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0002.inv()
                }
            }
        }
        reader.endObject()
        // For {"title":"Books"} the mask is 0xFFFFFFFE rather than 0xFFFFFFFC, so this branch is
        // skipped and rawReferences is defaulted in the else branch.
        if (mask == 0xFFFF_FFFC.toInt()) {
            return ReferenceGroupDto(
                title = title,
                rawReferences = rawReferences,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor = constructorRef
            if (constructor == null) {
                // rawReferences matches the erased List class; the trailing int and marker belong
                // to Kotlin's defaults constructor, and the result is stored in constructorRef for
                // later calls.
                constructor = ReferenceGroupDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = constructor
            }
            // Bit 1 still set in the mask makes rawReferences default to null, while title keeps
            // the value read from the JSON.
            return constructor.newInstance(
                title, // #1 String?
                rawReferences, // #2 List<String>?
                mask, // #3 mask int
                null, // #4 DefaultConstructorMarker
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ReferenceGroupDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null value was already rejected above, so both fields can be read here; each name is
        // written before its value, as JsonWriter requires inside an object.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("rawReferences")
        nullableListOfStringAdapter.toJson(writer, value_.rawReferences)
        writer.endObject()
    }
}
