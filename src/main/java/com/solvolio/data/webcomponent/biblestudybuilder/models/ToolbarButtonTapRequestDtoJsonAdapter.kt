/*
 * Converts ToolbarButtonTapRequestDto to and from a JSON object with one required string field,
 * buttonId, and uses a string adapter taken from the supplied Moshi instance for the value.
 * Reading stores the value in a local variable while it walks the object's keys and builds the DTO
 * only after the object is closed. Writing emits that single field.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ToolbarButtonTapRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ToolbarButtonTapRequestDto>() {
    /**
     * selectName returns index 0 for "buttonId" and -1 for any other key, which is what the when
     * branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("buttonId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "buttonId")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ToolbarButtonTapRequestDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): ToolbarButtonTapRequestDto {
        var buttonId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while an absent key fails only at
                // construction after the loop; a repeated key keeps its last value.
                0 -> buttonId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("buttonId", "buttonId", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ToolbarButtonTapRequestDto(
            buttonId = buttonId ?: throw Util.missingProperty("buttonId", "buttonId", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ToolbarButtonTapRequestDto?): Unit {
        // Nulls are rejected rather than written, so a caller that needs to write a null must wrap
        // this adapter with nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("buttonId")
        stringAdapter.toJson(writer, value_.buttonId)
        writer.endObject()
    }
}
