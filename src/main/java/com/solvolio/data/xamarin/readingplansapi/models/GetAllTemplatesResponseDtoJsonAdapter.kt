/*
 * Reads and writes GetAllTemplatesResponseDto as a JSON object whose one required key,
 * "templates", holds an array. fromJson keeps the last "templates" value and skips any other key.
 * It throws if that key is null or absent. toJson writes the key back. Each array element is
 * converted by whatever adapter the Moshi instance provides for ReadingPlanTemplateDto.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetAllTemplatesResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetAllTemplatesResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("templates")

    private val listOfReadingPlanTemplateDtoAdapter: JsonAdapter<List<ReadingPlanTemplateDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ReadingPlanTemplateDto::class.java), emptySet(), "templates")

    /**
     * Capacity 48 covers the 21-character prefix, the 26-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("GetAllTemplatesResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetAllTemplatesResponseDto {
        reader.beginObject()
        var templates: List<ReadingPlanTemplateDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> templates = listOfReadingPlanTemplateDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("templates", "templates", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key check runs only after endObject, so the whole object is consumed before
        // the error is raised.
        return GetAllTemplatesResponseDto(
            templates = templates ?: throw Util.missingProperty("templates", "templates", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetAllTemplatesResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("templates")
        listOfReadingPlanTemplateDtoAdapter.toJson(writer, value_.templates)
        writer.endObject()
    }
}
