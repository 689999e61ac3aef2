/*
 * Converts the search-hit word-number response between JSON and its data class, where both fields
 * are optional. fromJson records in a bit mask which keys it saw. It calls the plain constructor
 * when both appeared, and otherwise falls back to the Kotlin default-argument constructor, which
 * is found by reflection and cached in constructorRef. toJson always writes both keys, passing
 * each nullable list to its adapter.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropResponseDto>() {
    /**
     * Cached reflective constructor, volatile so that a lookup made on one thread is seen by
     * others. Concurrent first calls may each look it up, and either result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropResponseDto>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("resourceGroups", "resourceIdsWithoutWordNumbers")

    private val nullableListOfSearchHitWordNumbersResponseResourceGroupDtoAdapter:
        JsonAdapter<List<SearchHitWordNumbersResponseResourceGroupDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            SearchHitWordNumbersResponseResourceGroupDto::class.java),
            emptySet(), "resourceGroups")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "resourceIdsWithoutWordNumbers")

    override fun toString(): String = buildString(94) {
        append("GeneratedJsonAdapter(").append("GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader):
        GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropResponseDto {
        var resourceGroups: List<SearchHitWordNumbersResponseResourceGroupDto>? = null
        var resourceIdsWithoutWordNumbers: List<String>? = null
        // Starts with every bit set; each cleared bit marks a parameter that was present in the
        // JSON.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resourceGroups = nullableListOfSearchHitWordNumbersResponseResourceGroupDtoAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so an explicit null and a missing key both
                    // end up as null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    resourceIdsWithoutWordNumbers = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: when both keys are seen, the mask is -1 with bits 0 and 1 cleared, giving
        // 0xfffffffc, so the ordinary constructor runs. When only resourceGroups is seen, the mask
        // is 0xfffffffe and bit 1 stays set, so the other branch lets the default supply
        // resourceIdsWithoutWordNumbers.
        return if (mask0 == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropResponseDto(
                resourceGroups = resourceGroups,
                resourceIdsWithoutWordNumbers = resourceIdsWithoutWordNumbers
            )
        } else {
            // The extra Int carries the mask, where a set bit means the parameter takes its
            // default; the trailing marker argument is passed as null.
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            val localConstructor: Constructor<GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropResponseDto> =
                this.constructorRef ?:
                GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropResponseDto::class.java.getDeclaredConstructor(List::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            localConstructor.newInstance(
                resourceGroups,
                resourceIdsWithoutWordNumbers,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null value instead of writing JSON null, so wrap this adapter in nullSafe() for
     * nullable values. Keys are written in declaration order.
     */
    override fun toJson(writer: JsonWriter,
        value_: GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceGroups")
        nullableListOfSearchHitWordNumbersResponseResourceGroupDtoAdapter.toJson(writer, value_.resourceGroups)
        writer.name("resourceIdsWithoutWordNumbers")
        nullableListOfStringAdapter.toJson(writer, value_.resourceIdsWithoutWordNumbers)
        writer.endObject()
    }
}
