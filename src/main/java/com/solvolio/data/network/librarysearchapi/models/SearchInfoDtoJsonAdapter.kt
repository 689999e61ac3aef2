/*
 * Turns SearchInfoDto into JSON and back for Moshi. fromJson reads the object key by key, decodes
 * each known value through a delegate adapter and clears that field's bit in a mask. If all three
 * keys appeared, the ordinary constructor runs. Otherwise Kotlin's default-argument constructor,
 * looked up once by reflection and kept in constructorRef, receives the mask so that missing
 * fields get their declared defaults. toJson writes the same three keys in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SearchInfoDto>() {
    /**
     * Each key's position is the number fromJson branches on, so a new key goes last, with a new
     * branch and a new mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isValidAiBibleQuery",
            "isValidFuzzyBibleQuery", "relevanceInfo")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isValidAiBibleQuery")

    private val nullableSearchRelevanceInfoDtoAdapter: JsonAdapter<SearchRelevanceInfoDto?> =
            moshi.adapter(SearchRelevanceInfoDto::class.java, emptySet(), "relevanceInfo")

    /**
     * Volatile so that one thread's lookup is seen by others; racing threads may each look it up,
     * and the last write stays.
     */
    @Volatile
    private var constructorRef: Constructor<SearchInfoDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "SearchInfoDto" + ")"

    /**
     * Unknown keys are skipped and a repeated key keeps its last value. An explicit JSON null
     * still clears the bit, so that field stays null rather than taking its default.
     */
    override fun fromJson(reader: JsonReader): SearchInfoDto {
        var isValidAiBibleQuery: Boolean? = null
        var isValidFuzzyBibleQuery: Boolean? = null
        var relevanceInfo: SearchRelevanceInfoDto? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isValidAiBibleQuery = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    isValidFuzzyBibleQuery = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    relevanceInfo = nullableSearchRelevanceInfoDtoAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask mark fields absent from the JSON, which take their defaults.
        return if (mask == 0xfffffff8.toInt()) {
            SearchInfoDto(
                    isValidAiBibleQuery = isValidAiBibleQuery,
                    isValidFuzzyBibleQuery = isValidFuzzyBibleQuery,
                    relevanceInfo = relevanceInfo
            )
        } else {
            val localConstructor: Constructor<SearchInfoDto>? = constructorRef
            if (localConstructor == null) {
                // The trailing Int and marker parameters select the default-argument constructor;
                // the mask fills the Int and null fills the marker.
                val constructor = SearchInfoDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType, SearchRelevanceInfoDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            } else {
                localConstructor
            }.newInstance(isValidAiBibleQuery, isValidFuzzyBibleQuery, relevanceInfo, mask,
                    null)
        }
    }

    /**
     * Key names here must match options exactly, or the written JSON will not read back into the
     * same fields.
     */
    override fun toJson(writer: JsonWriter, value_: SearchInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isValidAiBibleQuery")
        nullableBooleanAdapter.toJson(writer, value_.isValidAiBibleQuery)
        writer.name("isValidFuzzyBibleQuery")
        nullableBooleanAdapter.toJson(writer, value_.isValidFuzzyBibleQuery)
        writer.name("relevanceInfo")
        nullableSearchRelevanceInfoDtoAdapter.toJson(writer, value_.relevanceInfo)
        writer.endObject()
    }
}
