/*
 * Reads and writes FreeUseAllocationGroupDto as a JSON object whose single required featureIds
 * array goes through a List<String> adapter from the supplied Moshi instance. fromJson skips
 * unknown names and fails if featureIds is null or absent, so it never needs a defaults
 * constructor.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class FreeUseAllocationGroupDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FreeUseAllocationGroupDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("featureIds")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "featureIds"
    )

    override fun toString(): String = "GeneratedJsonAdapter(FreeUseAllocationGroupDto)"

    override fun fromJson(reader: JsonReader): FreeUseAllocationGroupDto {
        reader.beginObject()
        var featureIds: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails here immediately; a repeated featureIds key keeps the
                // last value.
                0 -> featureIds = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("featureIds", "featureIds", reader)
            }
        }
        reader.endObject()
        // featureIds can still be null here only when the key never appeared.
        return FreeUseAllocationGroupDto(
            featureIds = featureIds
                ?: throw Util.missingProperty("featureIds", "featureIds", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FreeUseAllocationGroupDto?) {
        // Rejects a null value; callers that need null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("featureIds")
        listOfStringAdapter.toJson(writer, value_.featureIds)
        writer.endObject()
    }
}
