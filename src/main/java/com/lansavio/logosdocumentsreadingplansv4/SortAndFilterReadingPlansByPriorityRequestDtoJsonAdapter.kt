/*
 * Converts SortAndFilterReadingPlansByPriorityRequestDto to and from a JSON object with a
 * "documentIds" string array and a "today" string. Both properties are required, and fromJson
 * reads them through non-null adapters. An explicit JSON null is rejected as soon as it is read,
 * while a key that never appeared is rejected only after the whole object has been consumed. No
 * defaults exist, so the constructor is called directly without a bit mask.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
internal class SortAndFilterReadingPlansByPriorityRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SortAndFilterReadingPlansByPriorityRequestDto>() {
    public override fun toString(): String = buildString(67) {
        append("GeneratedJsonAdapter(").append("SortAndFilterReadingPlansByPriorityRequestDto").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("documentIds", "today")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "documentIds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "today")

    public override fun fromJson(reader: JsonReader): SortAndFilterReadingPlansByPriorityRequestDto {
        // Nullable locals keep a missing key distinct from one that was read, until the checks at
        // the end.
        var documentIds: List<String>? = null
        var today: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws the unexpectedNull error, which names the property
                    // and the reader's path. This differs from the missing-property error raised
                    // below.
                    documentIds = listOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("documentIds", "documentIds", reader)
                }
                1 -> {
                    today = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("today",
                            "today", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is reached only after endObject. For example, {"today": "x"} with no documentIds
        // fails here with a missing-property error for documentIds.
        return SortAndFilterReadingPlansByPriorityRequestDto(
            documentIds = documentIds ?: throw Util.missingProperty("documentIds", "documentIds",
                    reader),
            today = today ?: throw Util.missingProperty("today", "today", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: SortAndFilterReadingPlansByPriorityRequestDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("documentIds")
        listOfStringAdapter.toJson(writer, value.documentIds)
        writer.name("today")
        stringAdapter.toJson(writer, value.today)
        writer.endObject()
    }
}
