/*
 * Reads and writes AppendToPresentationRequest as a JSON object with one presentationId key, using
 * a nullable String adapter that Moshi supplies once in the constructor.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppendToPresentationRequestJsonAdapter : JsonAdapter<AppendToPresentationRequest?> {
    private val options: JsonReader.Options?
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?>?

    public override fun toString(): String {
        // Sized for the exact result: 21 characters of prefix, 27 of class name and one
        // parenthesis make 49.
        var sbOrigSize: Int = 49
        var sb: StringBuilder = StringBuilder(sbOrigSize)
        sb.append("GeneratedJsonAdapter(").append("AppendToPresentationRequest").append(')')
        return sb.toString()
    }

    public override fun fromJson(reader: JsonReader): AppendToPresentationRequest {
        var presentationId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key, whose name
            // and value are then skipped.
            when (reader.selectName(this.options!!)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> presentationId = this.nullableStringAdapter!!.fromJson(reader)
            }
        }
        reader.endObject()
        // A missing key and an explicit JSON null both leave presentationId null.
        return AppendToPresentationRequest(presentationId)
    }

    public override fun toJson(writer: JsonWriter, value_: AppendToPresentationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name is always written; whether a null value then appears depends on the writer's
        // serializeNulls setting.
        writer.name("presentationId")
        this.nullableStringAdapter!!.toJson(writer, value_.presentationId)
        writer.endObject()
    }

    public constructor(moshi: Moshi) : super() {
        this.options = JsonReader.Options.of("presentationId")
        this.nullableStringAdapter = moshi.adapter(kotlin.String::class.javaObjectType, emptySet(), "presentationId")
    }
}
