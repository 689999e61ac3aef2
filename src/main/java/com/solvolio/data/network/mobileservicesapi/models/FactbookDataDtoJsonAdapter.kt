/*
 * Converts FactbookDataDto to and from a JSON object with Moshi, using one nullable-string adapter
 * for all six fields. fromJson reads keys in any order and records in a bit mask which ones
 * appeared. It then builds the object through the primary constructor, or through Kotlin's
 * default-argument constructor, which is found by reflection and cached in constructorRef. toJson
 * writes the six keys in a fixed order.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class FactbookDataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FactbookDataDto>() {
    /**
     * The key order here fixes the indices that selectName returns, so 0 is icon and 5 is
     * uavReference; the when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "title", "subtitle",
            "descriptionRichText", "searchQuery", "uavReference")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "icon")

    @Volatile
    private var constructorRef: Constructor<FactbookDataDto>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FactbookDataDto").append(')')
    }

    override fun fromJson(reader: JsonReader): FactbookDataDto {
        var result: String? = null
        var result1: String? = null
        var result2: String? = null
        var result3: String? = null
        var result4: String? = null
        var result5: String? = null
        // All bits start set, and reading a key clears that key's bit, so a bit still set means
        // the field was absent and takes its default. A repeated key overwrites the earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A result of -1 means the name matches no option; skipping both the name and
                    // its whole value ignores unknown keys, including nested ones.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    result1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    result2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    result3 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    result4 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    result5 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, meaning every key appeared. If only title is
        // present, mask0 is -1 with bit 0x2 cleared, which is -3, so the reflective path below is
        // taken.
        if (mask0 == -64) {
            return FactbookDataDto(
                icon = result,
                title = result1,
                subtitle = result2,
                descriptionRichText = result3,
                searchQuery = result4,
                uavReference = result5
            )
        } else {
            // The extra Int carries the mask, and the marker parameter sets this signature apart
            // from the primary one. The lookup runs once and is then reused; the volatile field
            // lets other threads see the cached value.
            val localConstructor: Constructor<FactbookDataDto> = constructorRef ?:
                FactbookDataDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            return localConstructor.newInstance(result, result1, result2, result3, result4,
                    result5, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FactbookDataDto?) {
        if (value_ == null) {
            // Null input is rejected here instead of being written as JSON null, so nullable
            // values must go through a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("descriptionRichText")
        nullableStringAdapter.toJson(writer, value_.descriptionRichText)
        writer.name("searchQuery")
        nullableStringAdapter.toJson(writer, value_.searchQuery)
        writer.name("uavReference")
        nullableStringAdapter.toJson(writer, value_.uavReference)
        writer.endObject()
    }
}
