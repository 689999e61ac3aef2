/*
 * Reads and writes TextRangeDto as a JSON object with two required integer keys, using a primitive
 * Int adapter. fromJson collects each value into a nullable local. It throws as soon as it reads
 * an explicit null, and throws after the object ends if a key is missing. Because both properties
 * are required, no mask or reflective constructor is needed.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TextRangeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TextRangeDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("indexedOffset",
            "indexedLength")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "indexedOffset")

    /**
     * Capacity 34 is 21 for the prefix, 12 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TextRangeDto").append(')') }

    override fun fromJson(reader: JsonReader): TextRangeDto {
        // Nullable so that null can mean "not seen yet", which is checked at the constructor call.
        var indexedOffset: Int? = null
        var indexedLength: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                    // An explicit JSON null throws here instead of being stored.
                    0 -> indexedOffset = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("indexedOffset", "indexedOffset", reader)
                    1 -> indexedLength = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("indexedLength", "indexedLength", reader)
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
        reader.endObject()
        // A key missing from the object throws here, and the error names the property.
        return TextRangeDto(
                indexedOffset ?: throw Util.missingProperty("indexedOffset", "indexedOffset",
                        reader), 
                indexedLength ?: throw Util.missingProperty("indexedLength", "indexedLength",
                        reader)
            )
            }

    override fun toJson(writer: JsonWriter, value_: TextRangeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("indexedOffset")
        intAdapter.toJson(writer, value_.indexedOffset)

        writer.name("indexedLength")
        intAdapter.toJson(writer, value_.indexedLength)

        writer.endObject()
        }
}
