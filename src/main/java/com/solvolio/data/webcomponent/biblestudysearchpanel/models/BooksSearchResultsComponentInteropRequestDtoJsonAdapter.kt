/*
 * Reads and writes BooksSearchResultsComponentInteropRequestDto as a JSON object of six optional
 * fields. Each field has its own adapter, fetched once from Moshi at construction and typed as
 * nullable. fromJson routes each known name through the options index to its adapter and leaves
 * any field it never sees as null. toJson writes all six names in a fixed order. Unlike the Atlas
 * adapter, nothing is required and there are no null checks.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BooksSearchResultsComponentInteropRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BooksSearchResultsComponentInteropRequestDto>() {
    /**
     * Positions 0 to 5 must stay in step with the when branches in fromJson; for example,
     * "getView" sits at index 2 and is sent to getViewAdapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "getGroups",
            "getResults",
            "getView",
            "getLibraryLocationStats",
            "getResultSummary",
            "getResultsSynopsisV2")

    /**
     * The nullable type lets fromJson store the adapter's result directly, without the
     * unexpectedNull check used for required fields.
     */
    private val getGroupsAdapter:
            JsonAdapter<GetGroupsBooksSearchResultsComponentInteropRequestDto?> = moshi.adapter(
        GetGroupsBooksSearchResultsComponentInteropRequestDto::class.java, emptySet(), "getGroups")

    private val getResultsAdapter:
            JsonAdapter<GetResultsBooksSearchResultsComponentInteropRequestDto?> = moshi.adapter(
        GetResultsBooksSearchResultsComponentInteropRequestDto::class.java, emptySet(),
        "getResults")

    private val getViewAdapter:
            JsonAdapter<GetViewBooksSearchResultsComponentInteropRequestDto?> = moshi.adapter(
        GetViewBooksSearchResultsComponentInteropRequestDto::class.java, emptySet(), "getView")

    private val
    getLibraryLocationStatsAdapter:
            JsonAdapter<GetLibraryLocationStatsBooksSearchResultsComponentInteropRequestDto?> =
        moshi.adapter(GetLibraryLocationStatsBooksSearchResultsComponentInteropRequestDto::class.java,
            emptySet(), "getLibraryLocationStats")

    private val getResultSummaryAdapter:
            JsonAdapter<GetResultSummarySearchResultsComponentInteropRequestDto?> = moshi.adapter(
        GetResultSummarySearchResultsComponentInteropRequestDto::class.java, emptySet(),
        "getResultSummary")

    private val getResultsSynopsisV2Adapter:
            JsonAdapter<GetResultsSynopsisV2SearchResultsComponentInteropRequestDto?> = moshi.adapter(
        GetResultsSynopsisV2SearchResultsComponentInteropRequestDto::class.java, emptySet(),
        "getResultsSynopsisV2")

    override fun toString(): String = buildString(66) {
            append("GeneratedJsonAdapter(").append("BooksSearchResultsComponentInteropRequestDto").append(')')
        }

    /**
     * Every local starts as null and is only set when its name appears, so the nulls in the result
     * mean the name was absent or its value decoded to null.
     */
    override fun fromJson(reader: JsonReader): BooksSearchResultsComponentInteropRequestDto {
        var getGroups: GetGroupsBooksSearchResultsComponentInteropRequestDto? = null
        var getResults: GetResultsBooksSearchResultsComponentInteropRequestDto? = null
        var getView: GetViewBooksSearchResultsComponentInteropRequestDto? = null
        var getLibraryLocationStats:
                GetLibraryLocationStatsBooksSearchResultsComponentInteropRequestDto? = null
        var getResultSummary: GetResultSummarySearchResultsComponentInteropRequestDto? = null
        var getResultsSynopsisV2:
                GetResultsSynopsisV2SearchResultsComponentInteropRequestDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a name repeats, its branch assigns again, so {"getView":a,"getView":b} keeps b.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its whole value are skipped so the reader stays aligned on the
                    // next name.
                    reader.skipValue()
                }
                0 -> {
                    getGroups = getGroupsAdapter.fromJson(reader)
                }
                1 -> {
                    getResults = getResultsAdapter.fromJson(reader)
                }
                2 -> {
                    getView = getViewAdapter.fromJson(reader)
                }
                3 -> {
                    getLibraryLocationStats = getLibraryLocationStatsAdapter.fromJson(reader)
                }
                4 -> {
                    getResultSummary = getResultSummaryAdapter.fromJson(reader)
                }
                5 -> {
                    getResultsSynopsisV2 = getResultsSynopsisV2Adapter.fromJson(reader)
                }
            }
        }
        // The loop ends only when hasNext is false, so the reader is at the closing brace that
        // endObject expects.
        reader.endObject()
        // There are no missing-property checks, so an empty object {} yields a DTO with all six
        // fields null.
        return BooksSearchResultsComponentInteropRequestDto(
            getGroups = getGroups,
            getResults = getResults,
            getView = getView,
            getLibraryLocationStats = getLibraryLocationStats,
            getResultSummary = getResultSummary,
            getResultsSynopsisV2 = getResultsSynopsisV2
        )
    }

    override fun toJson(writer: JsonWriter, value_: BooksSearchResultsComponentInteropRequestDto?) {
        if (value_ == null) {
            // Null is rejected rather than written. Callers that need JSON null must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is written even when its property is null. What appears then depends on that
        // field's adapter and on the writer's serializeNulls setting, so output size does not
        // reflect which fields were set.
        writer.name("getGroups")
        getGroupsAdapter.toJson(
            writer, value_.getGroups)
        writer.name("getResults")
        getResultsAdapter.toJson(
            writer, value_.getResults)
        writer.name("getView")
        getViewAdapter.toJson(
            writer, value_.getView)
        writer.name("getLibraryLocationStats")
        getLibraryLocationStatsAdapter.toJson(
            writer, value_.getLibraryLocationStats)
        writer.name("getResultSummary")
        getResultSummaryAdapter.toJson(
            writer, value_.getResultSummary)
        writer.name("getResultsSynopsisV2")
        getResultsSynopsisV2Adapter.toJson(
            writer, value_.getResultsSynopsisV2)
        // Closing the object after the sixth field balances the beginObject call.
        writer.endObject()
    }
}
