/*
 * Serialises SearchInfoSettingsDto to JSON and parses it back for Moshi, using the keys
 * isValidAiBibleQueryField, isValidFuzzyBibleQueryField and relevanceInfoField. All three values
 * are Boolean?, so one delegate adapter handles every key. While parsing, each recognised key
 * clears its own bit in a mask that starts at -1. A bit that is still set later tells the
 * constructor to use that property's default. The reflective constructor needed for that case is
 * found on first use and cached.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchInfoSettingsDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchInfoSettingsDto>() {
    /**
     * Order matters: indexes 0, 1 and 2 here map to the when branches and to the mask bits 0x1,
     * 0x2 and 0x4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isValidAiBibleQueryField",
            "isValidFuzzyBibleQueryField", "relevanceInfoField")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isValidAiBibleQueryField")

    @Volatile
    private var constructorRef: Constructor<SearchInfoSettingsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "SearchInfoSettingsDto" + ")"

    override fun fromJson(reader: JsonReader): SearchInfoSettingsDto {
        var isValidAiBibleQueryField: Boolean? = null
        var isValidFuzzyBibleQueryField: Boolean? = null
        var relevanceInfoField: Boolean? = null
        // Starting at -1 means every field counts as missing until its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched key is discarded whole, nested structures included, so the
                    // reader stays at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isValidAiBibleQueryField = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    isValidFuzzyBibleQueryField = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    relevanceInfoField = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask mark fields absent from the JSON, which take their defaults.
        return if (mask == 0xfffffff8.toInt()) {
            SearchInfoSettingsDto(
                    isValidAiBibleQueryField = isValidAiBibleQueryField,
                    isValidFuzzyBibleQueryField = isValidFuzzyBibleQueryField,
                    relevanceInfoField = relevanceInfoField
            )
        } else {
            val localConstructor: Constructor<SearchInfoSettingsDto>? = constructorRef
            if (localConstructor == null) {
                // The parameter types must list the three Boolean properties in declaration order,
                // then the mask Int and the marker, or the lookup throws NoSuchMethodException.
                val constructor =
                        SearchInfoSettingsDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                                Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            } else {
                localConstructor
            }.newInstance(isValidAiBibleQueryField, isValidFuzzyBibleQueryField,
                    relevanceInfoField, mask, null)
        }
    }

    /**
     * Each property goes to the Boolean adapter as it is, null included, under a name that must
     * equal its options entry.
     */
    override fun toJson(writer: JsonWriter, value_: SearchInfoSettingsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isValidAiBibleQueryField")
        nullableBooleanAdapter.toJson(writer, value_.isValidAiBibleQueryField)
        writer.name("isValidFuzzyBibleQueryField")
        nullableBooleanAdapter.toJson(writer, value_.isValidFuzzyBibleQueryField)
        writer.name("relevanceInfoField")
        nullableBooleanAdapter.toJson(writer, value_.relevanceInfoField)
        writer.endObject()
    }
}
