/*
 * Reads and writes AdditionalVersionPreviewsRequestResourceGroupDto as a JSON object with the keys
 * resourceId and results. A string adapter and a list adapter, both built once from the Moshi
 * instance, handle the values. fromJson collects the values into locals and skips unknown keys. It
 * then calls the constructor directly, because neither property has a default.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("ConvertCallChainIntoSequence")
public class AdditionalVersionPreviewsRequestResourceGroupDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdditionalVersionPreviewsRequestResourceGroupDto>() {
    public override fun toString(): String = buildString(70) {
        append("GeneratedJsonAdapter(").append("AdditionalVersionPreviewsRequestResourceGroupDto").append(')')
    }

    /**
     * selectName returns 0 for resourceId, 1 for results and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "results")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "resourceId",
    )

    /**
     * Built from a parameterized List type, so element conversion goes to whatever adapter Moshi
     * supplies for AdditionalVersionPreviewsRequestSearchResultDto.
     */
    private val listOfAdditionalVersionPreviewsRequestSearchResultDtoAdapter:
        JsonAdapter<List<AdditionalVersionPreviewsRequestSearchResultDto>> = moshi.adapter(
        Types.newParameterizedType(
                List::class.java,
                AdditionalVersionPreviewsRequestSearchResultDto::class.java,
            ),
        emptySet(),
        "results",
    )

    public override fun fromJson(reader: JsonReader): AdditionalVersionPreviewsRequestResourceGroupDto? {
        var resourceId: String? = null
        var results: List<AdditionalVersionPreviewsRequestSearchResultDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull here. This is separate from the
                // missingProperty error raised after the loop when the key never appears.
                0 -> resourceId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull(
                    "resourceId",
                    "resourceId",
                    reader,
                )
                // As with resourceId, a null list is rejected. An empty JSON array is accepted and
                // yields an empty list.
                1 -> results =
                listOfAdditionalVersionPreviewsRequestSearchResultDtoAdapter.fromJson(
                    reader,
                )
                ?: throw Util.unexpectedNull(
                    "results",
                    "results",
                    reader,
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, its last value wins. A key that never appeared throws
        // missingProperty at this point.
        return AdditionalVersionPreviewsRequestResourceGroupDto(
            resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
            results = results ?: throw Util.missingProperty("results", "results", reader),
        )
    }

    public override fun toJson(
        writer: JsonWriter,
        value_: AdditionalVersionPreviewsRequestResourceGroupDto?,
    ) {
        // A null value cannot be written directly. Callers that need nullable output must wrap
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("results")
        listOfAdditionalVersionPreviewsRequestSearchResultDtoAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
