/*
 * Converts AutoCompleteRequest to and from a JSON object with text and field keys, both required
 * strings, through one String adapter set up in init.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutoCompleteRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AutoCompleteRequest>() {
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>

    override fun toString(): String {
        // Capacity 41 is exact: 21 characters of prefix, 19 of class name and the closing
        // parenthesis.
        val result: String = StringBuilder(41)
            .append("GeneratedJsonAdapter(").append("AutoCompleteRequest").append(')').toString()
        return result
    }

    override fun fromJson(reader: JsonReader): AutoCompleteRequest {
        var text: String? = null
        var field_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for text fails at once through Util.unexpectedNull rather
                // than at construction.
                0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "text",
                    "text",
                    reader
                )
                1 -> field_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "field_",
                    "field",
                    reader
                )
            }
        }
        reader.endObject()
        // Keys never seen leave their local null, so a missing text or field throws via
        // Util.missingProperty after the whole object has been read.
        return AutoCompleteRequest(
            text = text ?: throw Util.missingProperty("text", "text", reader),
            field = field_ ?: throw Util.missingProperty("field_", "field", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AutoCompleteRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        this.stringAdapter.toJson(writer, value_.text)
        writer.name("field")
        this.stringAdapter.toJson(writer, value_.field)
        writer.endObject()
    }

    init {
        // The order here fixes the indexes used in fromJson: text is 0 and field is 1.
        val options = JsonReader.Options.of("text", "field")
        this.options = options
        // One non-null String adapter serves both fields; the name passed is only the first
        // property's.
        val stringAdapter = moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "text"
        )
        this.stringAdapter = stringAdapter
    }
}
