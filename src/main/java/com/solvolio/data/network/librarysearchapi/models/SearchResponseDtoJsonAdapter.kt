/*
 * Converts the search response JSON object to and from SearchResponseDto with Moshi. Reading walks
 * the object once and hands each of nine known keys to its own delegate adapter, which is built in
 * the constructor. It also records in a bit mask which keys were present. When every key appeared,
 * the plain constructor is called; otherwise a reflective constructor that fills absent fields
 * with their defaults is looked up, cached in constructorRef and reused on later reads. Writing
 * emits the same nine names in a fixed order through the same delegates.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi is used only during construction, to resolve one delegate adapter per field type; the
 * delegates are kept for the adapter's lifetime.
 */
class SearchResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchResponseDto>() {
    /**
     * The position of each name is the index selectName returns in fromJson, so reordering this
     * list changes which branch and which mask bit each key maps to.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "summary",
        "results",
        "resourceMetadatas",
        "searchInfo",
        "nextResults",
        "syntaxError",
        "queryLanguage",
        "possibleQueryLanguages",
        "usage",
    )

    private val nullableSearchSummaryDtoAdapter: JsonAdapter<SearchSummaryDto?> =
        moshi.adapter(SearchSummaryDto::class.java, emptySet(), "summary")

    /**
     * Built from a parameterized List type so Moshi decodes each element as SearchResultDto rather
     * than as an untyped value.
     */
    private val nullableListOfSearchResultDtoAdapter:
        JsonAdapter<List<SearchResultDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SearchResultDto::class.java),
        emptySet(),
        "results",
    )

    private val nullableListOfResourceMetadataDtoAdapter:
        JsonAdapter<List<ResourceMetadataDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ResourceMetadataDto::class.java),
        emptySet(),
        "resourceMetadatas",
    )

    private val nullableSearchInfoDtoAdapter: JsonAdapter<SearchInfoDto?> =
        moshi.adapter(SearchInfoDto::class.java, emptySet(), "searchInfo")

    /**
     * Shared by the nextResults and queryLanguage fields, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nextResults")

    private val nullableQuerySyntaxErrorDtoAdapter: JsonAdapter<QuerySyntaxErrorDto?> =
        moshi.adapter(QuerySyntaxErrorDto::class.java, emptySet(), "syntaxError")

    private val nullableListOfStringAdapter:
        JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "possibleQueryLanguages",
    )

    private val nullableSearchUsageDtoAdapter:
        JsonAdapter<SearchUsageDto?> = moshi.adapter(SearchUsageDto::class.java, emptySet(), "usage")

    /**
     * The capacity of 39 is exactly the length of the text built: 21 characters of prefix, 17 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SearchResponseDto").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<SearchResponseDto>? = null

    override fun fromJson(reader: JsonReader): SearchResponseDto {
        var summary: SearchSummaryDto? = null
        var results: List<SearchResultDto>? = null
        var resourceMetadatas: List<ResourceMetadataDto>? = null
        var searchInfo: SearchInfoDto? = null
        var nextResults: String? = null
        var syntaxError: QuerySyntaxErrorDto? = null
        var queryLanguage: String? = null
        var possibleQueryLanguages: List<String>? = null
        var usage: SearchUsageDto? = null
        // Starts with all 32 bits set; each recognized key clears its own bit, so any low bit
        // still set means that key never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Consumes the unknown name and its whole value so unrecognized keys are
                    // ignored instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    summary = nullableSearchSummaryDtoAdapter.fromJson(reader)
                    // Key i clears bit i; for example, reading only summary and usage turns mask0
                    // from 0xffffffff into 0xfffffffe and then 0xfffffefe. An explicit JSON null
                    // still clears the bit, so null replaces the default, and a repeated key
                    // overwrites the earlier value without changing the mask.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    results = nullableListOfSearchResultDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    resourceMetadatas = nullableListOfResourceMetadataDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    searchInfo = nullableSearchInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    nextResults = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    syntaxError = nullableQuerySyntaxErrorDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    queryLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    possibleQueryLanguages = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    usage = nullableSearchUsageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when all nine low bits are clear, meaning every key was present; the
        // summary-and-usage example above gives 0xfffffefe and takes the reflective path.
        if (mask0 == 0xfffffe00.toInt()) {
            // All parameters with defaults are set and we can use the non-default
            // constructor
            return SearchResponseDto(
                summary,
                results,
                resourceMetadatas,
                searchInfo,
                nextResults,
                syntaxError,
                queryLanguage,
                possibleQueryLanguages,
                usage,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: SearchResponseDto::class.java.getDeclaredConstructor(
                SearchSummaryDto::class.java,
                List::class.java,
                List::class.java,
                SearchInfoDto::class.java,
                String::class.java,
                QuerySyntaxErrorDto::class.java,
                String::class.java,
                List::class.java,
                SearchUsageDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Passing mask0 tells the defaults constructor to use the default for each parameter
            // whose bit is still set; in the 0xfffffefe example, results through
            // possibleQueryLanguages take defaults. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                summary,
                results,
                resourceMetadatas,
                searchInfo,
                nextResults,
                syntaxError,
                queryLanguage,
                possibleQueryLanguages,
                usage,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine names are written on every call in options order; null fields go to their
        // delegates, and Moshi's writer drops such name and null pairs unless serializeNulls is
        // enabled.
        writer.beginObject()
        writer.name("summary")
        nullableSearchSummaryDtoAdapter.toJson(writer, value_.summary)

        writer.name("results")
        nullableListOfSearchResultDtoAdapter.toJson(writer, value_.results)

        writer.name("resourceMetadatas")
        nullableListOfResourceMetadataDtoAdapter.toJson(writer, value_.resourceMetadatas)

        writer.name("searchInfo")
        nullableSearchInfoDtoAdapter.toJson(writer, value_.searchInfo)

        writer.name("nextResults")
        nullableStringAdapter.toJson(writer, value_.nextResults)

        writer.name("syntaxError")
        nullableQuerySyntaxErrorDtoAdapter.toJson(writer, value_.syntaxError)

        writer.name("queryLanguage")
        nullableStringAdapter.toJson(writer, value_.queryLanguage)

        writer.name("possibleQueryLanguages")
        nullableListOfStringAdapter.toJson(writer, value_.possibleQueryLanguages)

        writer.name("usage")
        nullableSearchUsageDtoAdapter.toJson(writer, value_.usage)

        writer.endObject()
    }
}
