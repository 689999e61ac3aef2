/*
 * Converts OptionalItemState to and from a JSON object whose id, title and enabled properties are
 * all required and non-null. One string adapter serves both id and title, and a boolean adapter
 * serves enabled.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class OptionalItemStateJsonAdapter(moshi: Moshi) : JsonAdapter<OptionalItemState>() {
    private val mOptions = JsonReader.Options.of("id", "title", "enabled")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Boolean::class.java is the primitive boolean class, so Moshi's built-in boolean adapter
     * handles this field.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "enabled")

    override fun fromJson(reader: JsonReader): OptionalItemState {
        var id: String? = null; var title: String? = null; var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(mOptions)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // Each property rejects an explicit JSON null at once instead of waiting for the
                // missing-property check.
                2 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                -1 -> {
                    // Keys other than the three listed are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the three still unset after the loop throws; they are checked in id, title,
        // enabled order, so the first missing one is reported.
        return OptionalItemState(id ?: throw Util.missingProperty("id", "id", reader),
                                title ?: throw Util.missingProperty("title", "title", reader),
                                enabled ?: throw Util.missingProperty("enabled", "enabled", reader))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: OptionalItemState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("enabled"); booleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OptionalItemState)"
}
