/*
 * Converts DataTypeReferenceDto to and from a JSON object whose "raw" and "text" members are both
 * required strings. Unknown members are skipped on read, and a member that is null or absent
 * throws. Writing emits both members in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataTypeReferenceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DataTypeReferenceDto>() {
    /**
     * selectName returns the index in this table, so 0 is "raw", 1 is "text", and -1 is any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("raw", "text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "raw")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("DataTypeReferenceDto")
        append(')')
    }

    /**
     * If a member is repeated, the later value overwrites the earlier one; an explicit null throws
     * at once.
     */
    override fun fromJson(reader: JsonReader): DataTypeReferenceDto {
        var raw: String? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    raw = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("raw", "raw", reader)
                }
                1 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                }
                -1 -> {
                    // Both the name and the value of an unknown member are consumed, which keeps
                    // the reader aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, once every member has been seen.
        return DataTypeReferenceDto(
            raw = raw ?: throw Util.missingProperty("raw", "raw", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: DataTypeReferenceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("raw")
        stringAdapter.toJson(writer, value_.raw)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
