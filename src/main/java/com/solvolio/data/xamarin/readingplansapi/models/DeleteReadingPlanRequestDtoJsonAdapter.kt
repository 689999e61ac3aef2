/*
 * Maps DeleteReadingPlanRequestDto to and from a JSON object that holds one required string id.
 * Reading skips unrecognized keys and rejects an id that is null or missing. Writing emits only
 * the id key.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeleteReadingPlanRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeleteReadingPlanRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    public override fun fromJson(reader: JsonReader): DeleteReadingPlanRequestDto {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // When the id key repeats, the last value wins. A null value raises an error
                    // that names the id property.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs after endObject, so the whole object is consumed before a missing id is
        // reported.
        return DeleteReadingPlanRequestDto(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    /**
     * Null input throws; wrap the adapter with nullSafe to accept null values.
     */
    public override fun toJson(writer: JsonWriter, value_: DeleteReadingPlanRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    public override fun toString(): String {
        // 49 = 21 + 27 + 1, the length of the text built below.
        return buildString(49) {
            append("GeneratedJsonAdapter(")
            append("DeleteReadingPlanRequestDto")
            append(')')
        }
    }
}
