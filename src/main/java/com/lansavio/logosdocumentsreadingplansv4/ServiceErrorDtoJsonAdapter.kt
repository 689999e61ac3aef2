/*
 * Converts ServiceErrorDto to and from a JSON object with the keys "code" and "message". The key
 * table and one nullable String adapter are built once per adapter instance and serve both fields
 * in both directions. fromJson picks a branch by the key's index in the table, and toJson writes
 * both keys in that same order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
internal class ServiceErrorDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ServiceErrorDto>() {
    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ServiceErrorDto").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.javaObjectType, emptySet(), "code")

    public override fun fromJson(reader: JsonReader): ServiceErrorDto {
        var code: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "code" and 1 is "message". An unknown key gives -1 and is skipped
            // together with its value. A repeated key overwrites the earlier read, and a key that
            // never appears stays null when passed to the constructor.
            when (reader.selectName(options)) {
                0 -> code = nullableStringAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ServiceErrorDto(code = code, message = message)
    }

    public override fun toJson(writer: JsonWriter, value: ServiceErrorDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
