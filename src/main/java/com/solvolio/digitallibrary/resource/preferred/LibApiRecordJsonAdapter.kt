/*
 * Converts LibApiRecord to and from a JSON object whose one required key is resourceId. Reading
 * fails with Moshi's unexpected-null error when the value is JSON null, and with its
 * missing-property error when the key never appears. Other keys are skipped, and writing emits
 * only resourceId.
 */
package com.solvolio.digitallibrary.resource.preferred

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LibApiRecordJsonAdapter(moshi: Moshi) : JsonAdapter<LibApiRecord>() {

    /**
     * Index 0 maps to the resourceId branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId")

    override fun fromJson(reader: JsonReader): LibApiRecord {
        reader.beginObject()
        var resourceId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails at once rather than at the end of the object, so a later
                // non-null resourceId cannot make up for it.
                0 -> resourceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("resourceId", "resourceId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // resourceId can still be null here only when the key never appeared.
        return LibApiRecord(
            resourceId = resourceId
                ?: throw Util.missingProperty("resourceId", "resourceId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LibApiRecord?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value.resourceId)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LibApiRecord").append(')')
    }

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "resourceId")
}
