/*
 * Moshi adapter for SearchRelevanceInfoDto, mapping averageSectionPostingCount to a Double? and
 * termIdf to a List<Double>?. Parsing clears bit 0x1 or 0x2 of a mask for each of those keys it
 * meets and ignores every other key. With both keys seen, the constructor is called directly.
 * Otherwise the cached default-argument constructor gets the mask, so missing properties fall back
 * to their defaults.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchRelevanceInfoDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchRelevanceInfoDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("averageSectionPostingCount",
            "termIdf")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "averageSectionPostingCount")

    /**
     * Types.newParameterizedType builds the List<Double> type, so Moshi supplies a list adapter
     * that decodes each element as a Double.
     */
    private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
                    emptySet(), "termIdf")

    @Volatile
    private var constructorRef: Constructor<SearchRelevanceInfoDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "SearchRelevanceInfoDto" + ")"

    override fun fromJson(reader: JsonReader): SearchRelevanceInfoDto {
        var averageSectionPostingCount: Double? = null
        var termIdf: List<Double>? = null
        // Only bits 0 and 1 are used here, one per property.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    averageSectionPostingCount = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    // A JSON null here yields a null list, not an empty one, and still clears the
                    // bit.
                    termIdf = nullableListOfDoubleAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask mark fields absent from the JSON, which take their defaults.
        return if (mask == 0xfffffffc.toInt()) {
            SearchRelevanceInfoDto(
                    averageSectionPostingCount = averageSectionPostingCount,
                    termIdf = termIdf
            )
        } else {
            val localConstructor: Constructor<SearchRelevanceInfoDto>? = constructorRef
            if (localConstructor == null) {
                val constructor =
                        SearchRelevanceInfoDto::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            } else {
                localConstructor
            }.newInstance(averageSectionPostingCount, termIdf, mask, null)
        }
    }

    /**
     * The output holds exactly the two known keys in a fixed order; nothing skipped on input is
     * written back.
     */
    override fun toJson(writer: JsonWriter, value_: SearchRelevanceInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("averageSectionPostingCount")
        nullableDoubleAdapter.toJson(writer, value_.averageSectionPostingCount)
        writer.name("termIdf")
        nullableListOfDoubleAdapter.toJson(writer, value_.termIdf)
        writer.endObject()
    }
}
