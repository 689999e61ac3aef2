/*
 * Converts IgnoreRecommendedGroupReadingPlansRequestDto to and from a JSON object holding a
 * documentIds array. Unknown keys are skipped, and the list itself is handled by a parameterized
 * List<String> adapter.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IgnoreRecommendedGroupReadingPlansRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IgnoreRecommendedGroupReadingPlansRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("documentIds")

    /**
     * The parameterized type makes Moshi build a list adapter that reads and writes each element
     * as a String.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "documentIds")

    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("IgnoreRecommendedGroupReadingPlansRequestDto").append(')')
    }

    /**
     * documentIds is required. A null value throws unexpectedNull at once, and an object without
     * the key throws missingProperty after endObject. An empty array is accepted, and a repeated
     * key keeps the last list read.
     */
    override fun fromJson(reader: JsonReader):
        IgnoreRecommendedGroupReadingPlansRequestDto = reader.run {
        var documentIds: List<String>? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    skipName()
                    skipValue()
                }
                0 -> {
                    documentIds = listOfStringAdapter.fromJson(this) ?:
                            throw Util.unexpectedNull("documentIds", "documentIds", this)
                }
            }
        }
        endObject()
        return IgnoreRecommendedGroupReadingPlansRequestDto(
            documentIds = documentIds ?: throw Util.missingProperty("documentIds", "documentIds", this)
        )
    }

    /**
     * The documentIds key is always written. A null DTO throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter,
            value_: IgnoreRecommendedGroupReadingPlansRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentIds")
        listOfStringAdapter.toJson(writer, value_.documentIds)
        writer.endObject()
    }
}
