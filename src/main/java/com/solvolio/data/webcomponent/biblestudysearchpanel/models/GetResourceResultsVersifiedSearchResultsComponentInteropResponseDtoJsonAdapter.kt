/*
 * Reads and writes GetResourceResultsVersifiedSearchResultsComponentInteropResponseDto as JSON
 * through Moshi. Delegate adapters for the list, the nested map of hit lists and the nullable
 * string are resolved once from Moshi at construction. fromJson matches names against options,
 * delegates each value, and records in a bitmask which defaulted fields appeared. That bitmask
 * selects between the primary constructor and a cached defaults constructor. toJson emits all
 * three fields in order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetResourceResultsVersifiedSearchResultsComponentInteropResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetResourceResultsVersifiedSearchResultsComponentInteropResponseDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("results", "hitsByResourceId", "next")

    private val listOfVersifiedSearchResultDtoAdapter:
        JsonAdapter<List<VersifiedSearchResultDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            VersifiedSearchResultDto::class.java), emptySet(), "results")

    /**
     * Built from nested parameterized types so Moshi can resolve element adapters for Map<String,
     * List<SearchResultHitDto>>; the nullable type accepts a JSON null.
     */
    private val nullableMapOfStringListOfSearchResultHitDtoAdapter:
        JsonAdapter<Map<String, List<SearchResultHitDto>>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Types.newParameterizedType(List::class.java, SearchResultHitDto::class.java)),
            emptySet(), "hitsByResourceId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "next")

    /**
     * Filled on the first read that is missing hitsByResourceId or next, then reused.
     */
    @Volatile
    private var constructorRef:
            Constructor<GetResourceResultsVersifiedSearchResultsComponentInteropResponseDto>? =
        null

    override fun toString(): String = buildString(89) {
        append("GeneratedJsonAdapter(").append("GetResourceResultsVersifiedSearchResultsComponentInteropResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetResourceResultsVersifiedSearchResultsComponentInteropResponseDto {
        // Bit 1 tracks hitsByResourceId and bit 2 tracks next; a cleared bit means the value was
        // read and must not be replaced by a default.
        var mask0 = -1
        var results: List<VersifiedSearchResultDto>? = null
        var hitsByResourceId: Map<String, List<SearchResultHitDto>>? = null
        var next: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Only results is mandatory, and a null here throws at once.
                    results = listOfVersifiedSearchResultDtoAdapter.fromJson(reader)
                    if (results == null) throw
                        Util.unexpectedNull("results", "results", reader)
                }
                1 -> {
                    hitsByResourceId =
                        nullableMapOfStringListOfSearchResultHitDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // When both optional fields are present, bits 1 and 2 are cleared: -1 and 0xfffffffd and
        // 0xfffffffb gives 0xfffffff9, so the primary constructor is used.
        if (mask0 == 0xfffffff9.toInt()) {
            if (results == null) {
                throw Util.missingProperty("results", "results", reader)
            }
            return GetResourceResultsVersifiedSearchResultsComponentInteropResponseDto(results,
                hitsByResourceId, next)
        }
        // For example, with only results and next present, mask0 is 0xfffffffb; bit 1 stays set,
        // so the defaults constructor gives hitsByResourceId its null default.
        val localConstructor: Constructor<GetResourceResultsVersifiedSearchResultsComponentInteropResponseDto> =
            this.constructorRef ?:
                GetResourceResultsVersifiedSearchResultsComponentInteropResponseDto::class.java.getDeclaredConstructor(List::class.java,
                    Map::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        if (results == null) {
            throw Util.missingProperty("results", "results", reader)
        }
        // The trailing null fills the marker parameter that distinguishes this constructor's
        // signature from the primary one.
        return localConstructor.newInstance(results, hitsByResourceId, next, mask0, null)
    }

    override fun toJson(writer: JsonWriter,
            value_: GetResourceResultsVersifiedSearchResultsComponentInteropResponseDto?) {
        // A null DTO cannot be written; wrap the adapter with nullSafe to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfVersifiedSearchResultDtoAdapter.toJson(writer, value_.results)
        writer.name("hitsByResourceId")
        nullableMapOfStringListOfSearchResultHitDtoAdapter.toJson(writer, value_.hitsByResourceId)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
