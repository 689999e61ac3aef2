/*
 * Converts SearchHitWordNumbersResponseSearchResultDto to and from a JSON object with the keys
 * resultIndex and hitWordNumbers, passing each value to an adapter from Moshi. Reading records in
 * a bit mask whether hitWordNumbers appeared. If it did, the plain constructor runs; if not, a
 * default-argument constructor is found by reflection and cached after its first lookup. Writing
 * emits both keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchHitWordNumbersResponseSearchResultDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchHitWordNumbersResponseSearchResultDto>() {
    /**
     * Indices returned by selectName follow this order: 0 is resultIndex, 1 is hitWordNumbers, and
     * -1 is any other key, which is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resultIndex", "hitWordNumbers")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "resultIndex")

    private val nullableListOfSearchHitWordNumbersDtoAdapter: JsonAdapter<List<SearchHitWordNumbersDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                    SearchHitWordNumbersDto::class.java), kotlin.collections.emptySet(),
                "hitWordNumbers")

    /**
     * Set on first need; concurrent first reads may each look it up and store an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SearchHitWordNumbersResponseSearchResultDto>? = null

    override fun toString(): String = buildString(65) {
            append("GeneratedJsonAdapter(").append("SearchHitWordNumbersResponseSearchResultDto").append(')')
        }

    override fun fromJson(reader: JsonReader): SearchHitWordNumbersResponseSearchResultDto {
        var resultIndex: Int? = null
        var hitWordNumbers: List<SearchHitWordNumbersDto>? = null
        // All bits set means every defaultable parameter takes its default; clearing bit 1 (and
        // -3) marks hitWordNumbers as read, even when its JSON value was null.
        var localMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here, while a key that never appears is
                    // reported later as missingProperty; a repeated key overwrites the earlier
                    // value.
                    resultIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultIndex",
                            "resultIndex", reader)
                }
                1 -> {
                    hitWordNumbers = nullableListOfSearchHitWordNumbersDtoAdapter.fromJson(reader)
                    localMask = localMask and -3
                }
            }
        }
        reader.endObject()
        // -3 means hitWordNumbers was present, so no default is needed and the normal constructor
        // runs.
        if (localMask == -3) {
            return SearchHitWordNumbersResponseSearchResultDto(resultIndex = resultIndex
                ?: throw Util.missingProperty("resultIndex", "resultIndex", reader), hitWordNumbers =
                    hitWordNumbers)
        } else {
            val localConstructor = constructorRef ?:
            SearchHitWordNumbersResponseSearchResultDto::class.java.getDeclaredConstructor(Int::class.java,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                        this@SearchHitWordNumbersResponseSearchResultDtoJsonAdapter.constructorRef =
                            this
                    }
            // The mask is passed on, so when it stayed -1 the constructor applies the default to
            // hitWordNumbers; the trailing null fills the marker parameter.
            return localConstructor.newInstance(resultIndex ?: throw Util.missingProperty("resultIndex",
                    "resultIndex", reader), hitWordNumbers, localMask, null)
        }
    }

    override fun toJson(writer: JsonWriter,
            `value_`: SearchHitWordNumbersResponseSearchResultDto?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resultIndex")
        this.intAdapter.toJson(writer, `value_`.resultIndex)
        writer.name("hitWordNumbers")
        this.nullableListOfSearchHitWordNumbersDtoAdapter.toJson(writer, `value_`.hitWordNumbers)
        writer.endObject()
    }
}
