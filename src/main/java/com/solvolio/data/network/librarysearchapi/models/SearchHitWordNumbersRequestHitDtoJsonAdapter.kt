/*
 * Maps SearchHitWordNumbersRequestHitDto to and from a JSON object keyed termId and ranges through
 * Moshi. Each range element goes to whatever adapter Moshi resolves for
 * SearchHitWordNumbersRequestHitRangeDto, so this class handles only the outer object. Both fields
 * are required and non-null in either direction.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchHitWordNumbersRequestHitDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchHitWordNumbersRequestHitDto>() {
    /**
     * Index order matters: selectName yields 0 for termId and 1 for ranges, matching the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("termId",
            "ranges")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "termId")

    /**
     * Built once per adapter instance, so the list element adapter is looked up once rather than
     * on every call.
     */
    private val listOfSearchHitWordNumbersRequestHitRangeDtoAdapter:
            JsonAdapter<List<SearchHitWordNumbersRequestHitRangeDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SearchHitWordNumbersRequestHitRangeDto::class.java), emptySet(), "ranges")

    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("SearchHitWordNumbersRequestHitDto").append(
            ')') }

    override fun fromJson(reader: JsonReader): SearchHitWordNumbersRequestHitDto? {
        var termId: String? = null
        var ranges: List<SearchHitWordNumbersRequestHitRangeDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and unknown ones are skipped, name and value; e.g.
            // {"ranges":[],"x":true,"termId":"a"} yields termId a with an empty ranges list.
            when (reader.selectName(options)) {
                0 -> {
                    termId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termId",
                        "termId", reader)
                }
                1 -> {
                    ranges = listOfSearchHitWordNumbersRequestHitRangeDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("ranges", "ranges", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only after endObject, so the error names the first absent
        // field in termId-then-ranges order.
        return SearchHitWordNumbersRequestHitDto(
            termId = termId ?: throw Util.missingProperty("termId", "termId", reader),
            ranges = ranges ?: throw Util.missingProperty("ranges", "ranges", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchHitWordNumbersRequestHitDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("termId")
        stringAdapter.toJson(writer, value_.termId)
        writer.name("ranges")
        listOfSearchHitWordNumbersRequestHitRangeDtoAdapter.toJson(writer, value_.ranges)
        writer.endObject()
    }
}
