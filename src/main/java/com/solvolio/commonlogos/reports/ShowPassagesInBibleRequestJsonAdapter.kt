/*
 * Reads and writes ShowPassagesInBibleRequest as a JSON object with three required keys. One
 * String adapter serves both text fields, and a ReferenceGroupsDto adapter handles the groups.
 * Reading loops over the names, skips unknown ones and builds the object only after the closing
 * brace, so a missing key fails only once the whole object has been consumed. Writing emits the
 * three keys in declaration order.
 */
package com.solvolio.commonlogos.reports

import com.solvolio.data.network.libraryreportsapi.models.ReferenceGroupsDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShowPassagesInBibleRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShowPassagesInBibleRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sectionTitle",
            "token", "referenceGroups")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "sectionTitle")

    private val referenceGroupsDtoAdapter: JsonAdapter<ReferenceGroupsDto> =
            moshi.adapter(ReferenceGroupsDto::class.java, emptySet(), "referenceGroups")

    /**
     * The capacity of 48 is the exact length of the returned text: a 21-character prefix, the
     * 26-character class name and the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ShowPassagesInBibleRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): ShowPassagesInBibleRequest {
        reader.beginObject()
        var sectionTitle: String? = null
        var token: String? = null
        var referenceGroups: ReferenceGroupsDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws through unexpectedNull instead of being stored, and
                // a repeated key simply overwrites the earlier value.
                0 -> sectionTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionTitle",
                        "sectionTitle", reader)
                1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "token", reader)
                2 -> referenceGroups = referenceGroupsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("referenceGroups",
                        "referenceGroups", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in parameter order, so an input of {"token":"x"} reports
        // sectionTitle first.
        return ShowPassagesInBibleRequest(
            sectionTitle = sectionTitle ?: throw Util.missingProperty("sectionTitle", "sectionTitle",
                    reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            referenceGroups = referenceGroups ?: throw Util.missingProperty("referenceGroups",
                    "referenceGroups", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShowPassagesInBibleRequest?) {
        if (value_ == null) {
            // A null request cannot be written here; callers must wrap this adapter with
            // nullSafe() to emit a JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sectionTitle")
        stringAdapter.toJson(writer, value_.sectionTitle)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("referenceGroups")
        referenceGroupsDtoAdapter.toJson(writer, value_.referenceGroups)
        writer.endObject()
    }
}
