/*
 * Converts AutocompleteTagsRequestDto to and from a JSON object with the keys "text" and "limit".
 * fromJson reads the object once and stores each known key's value. For each key it sees, it
 * clears one bit of a mask, then uses that mask to pick the primary constructor or a cached
 * defaults constructor. toJson writes both keys in a fixed order through the same two nullable
 * adapters.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AutocompleteTagsRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AutocompleteTagsRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "limit")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "text")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "limit")

    /**
     * The constructor is looked up by reflection on the first partial object and then reused. It
     * is volatile so other threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<AutocompleteTagsRequestDto>? = null

    /**
     * Capacity 48 is the exact length of the result: 21 for the prefix, 26 for the class name, 1
     * for the bracket.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AutocompleteTagsRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AutocompleteTagsRequestDto {
        var text: String? = null
        var limit: Int? = null
        // Set bits mark properties not yet seen: bit 0 is text and bit 1 is limit. An explicit
        // JSON null still counts as seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields are
                    // ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // All properties present: use the primary constructor, otherwise the defaults constructor
        return if (mask0 == 0xfffffffc.toInt()) {
            AutocompleteTagsRequestDto(
                text = text,
                limit = limit
            )
        } else {
            // For example, if only "text" is sent, mask0 ends at 0xfffffffe, and the still-set bit
            // 1 tells the constructor to use limit's default.
            val localConstructor: Constructor<AutocompleteTagsRequestDto> = this.constructorRef ?:
                AutocompleteTagsRequestDto::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            localConstructor.newInstance(
                text,
                limit,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AutocompleteTagsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
