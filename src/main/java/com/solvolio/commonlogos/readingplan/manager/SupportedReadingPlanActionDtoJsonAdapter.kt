/*
 * Converts SupportedReadingPlanActionDto to and from a JSON object whose only property is kind.
 * fromJson skips any other name and throws if kind is JSON null or never appears. toJson rejects a
 * null value and writes kind as the object's sole member. ReadingPlanManagerStateDtoJsonAdapter
 * obtains this type's list adapter through Moshi for supportedActions.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SupportedReadingPlanActionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SupportedReadingPlanActionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("kind")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "kind")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("SupportedReadingPlanActionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SupportedReadingPlanActionDto {
        var kind: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is kind. Every other name returns -1, and its value is skipped whole,
            // including any nested objects.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
            }
        }
        reader.endObject()
        // This check runs after the object closes, so a JSON object with no kind throws here
        // rather than inside the loop.
        return SupportedReadingPlanActionDto(kind ?: throw Util.missingProperty("kind", "kind", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SupportedReadingPlanActionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        stringAdapter.toJson(writer, value_.kind)
        writer.endObject()
    }
}
