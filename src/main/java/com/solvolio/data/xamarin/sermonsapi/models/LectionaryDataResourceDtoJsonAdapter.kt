/*
 * Converts a JSON object with id and version keys to and from LectionaryDataResourceDto. Keys are
 * matched against a fixed options table and unknown keys are skipped. Both strings are required: a
 * JSON null fails immediately, while a missing key fails after the object closes. Writing emits id
 * then version and refuses a null root.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LectionaryDataResourceDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LectionaryDataResourceDto>() {
    /**
     * Index 0 is id and 1 is version in the selectName branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "version")

    /**
     * The same String adapter reads and writes both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id")

    public override fun toString(): String {
        // 47 is the result's length: 21 for the prefix, 25 for the class name, 1 for the
        // parenthesis.
        return (47).let { capacity ->
            StringBuilder(capacity).apply {
                append("GeneratedJsonAdapter(")
                append("LectionaryDataResourceDto")
                append(')')
            }.toString()
        }
    }

    public override fun fromJson(reader: JsonReader): LectionaryDataResourceDto {
        try {
            var id: String? = null
            var version: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        // A repeated id overwrites the earlier one; only a null value throws.
                        id = stringAdapter.fromJson(reader)
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader)
                        }
                    }

                    1 -> version = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)

                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            // Both keys are checked only here, so {"id":"a"} fails on version after the whole
            // object is consumed.
            reader.endObject()
            return LectionaryDataResourceDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader)
            )
        } catch (e: Throwable) {
            throw e
        }
    }

    public override fun toJson(writer: JsonWriter, value_: LectionaryDataResourceDto?) {
        // Throws rather than writing null; nullSafe() gives an adapter that accepts null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
