/*
 * Maps GetReadingPlanRequestDto to and from a JSON object with one required string "id". fromJson
 * skips unrecognised names. It fails on an explicit null id at once and on an absent id after the
 * object closes. toJson writes "id" from a non-null value and throws when handed null.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetReadingPlanRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetReadingPlanRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    /**
     * Non-nullable string adapter; a null coming from it is treated as an error below, never
     * stored in the result.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("GetReadingPlanRequestDto").append(')') }

    override fun fromJson(reader: JsonReader): GetReadingPlanRequestDto {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // Thrown for "id": null, distinct from the missing-property error raised
                        // when "id" never appears at all.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated "id" leaves the last value read, since each occurrence reassigns the
        // variable.
        return GetReadingPlanRequestDto(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetReadingPlanRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
