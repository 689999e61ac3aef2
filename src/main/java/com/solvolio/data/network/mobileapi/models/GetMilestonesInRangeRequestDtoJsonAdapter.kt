/*
 * Maps GetMilestonesInRangeRequestDto to and from a JSON object whose resourceId and
 * resourceVersion strings must be present and non-null, while textRanges and language may be
 * absent or null. fromJson collects matched keys into local nullable variables and skips unknown
 * keys. It checks the required pair only after endObject, so key order in the input does not
 * matter. toJson writes the four keys in declaration order through the same adapters.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GetMilestonesInRangeRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetMilestonesInRangeRequestDto>() {
    /**
     * The index that selectName returns follows this list: resourceId 0, resourceVersion 1,
     * textRanges 2, language 3, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId",
        "resourceVersion",
        "textRanges",
        "language")

    /**
     * One non-null String adapter serves both resourceId and resourceVersion, for reading and for
     * writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "resourceId")

    private val nullableListOfTextRangeDtoAdapter: JsonAdapter<List<TextRangeDto>?> =
        moshi.adapter<List<TextRangeDto>?>(Types.newParameterizedType(List::class.java,
        TextRangeDto::class.java), emptySet(), "textRanges")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "language")

    /**
     * 52 is the exact length of the result: 21 for the prefix, 30 for the class name and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("GetMilestonesInRangeRequestDto").append(')')
    }

    @OptIn(ExperimentalStdlibApi::class)
    public override fun fromJson(reader: JsonReader): GetMilestonesInRangeRequestDto {
        var resourceId: String? = null
        var resourceVersion: String? = null
        var textRanges: List<TextRangeDto>? = null
        var language: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            // A JSON null for either required string throws unexpectedNull at once, while a key
            // that never appears throws missingProperty after the object ends; if a key repeats,
            // the last value wins.
            0 -> resourceId = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("resourceId", "resourceId", reader)
            1 -> resourceVersion = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("resourceVersion", "resourceVersion", reader)
            2 -> textRanges = nullableListOfTextRangeDtoAdapter.fromJson(reader)
            3 -> language = nullableStringAdapter.fromJson(reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        return GetMilestonesInRangeRequestDto(
            resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId",
                    reader),
            resourceVersion = resourceVersion ?: throw
                    Util.missingProperty("resourceVersion", "resourceVersion", reader),
            textRanges = textRanges,
            language = language,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GetMilestonesInRangeRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceVersion")
        stringAdapter.toJson(writer, value_.resourceVersion)
        // textRanges and language go through nullable adapters, so null values pass, and when
        // serializeNulls is off the writer omits their names.
        writer.name("textRanges")
        nullableListOfTextRangeDtoAdapter.toJson(writer, value_.textRanges)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
