/*
 * Converts HelpSearchResultSettingsDto to and from a JSON object with optional "limit" and "next"
 * keys. fromJson records in a bitmask which keys appeared. It then uses the plain constructor, or,
 * if any key was absent, a reflected Kotlin defaults constructor so the class's own defaults
 * apply. toJson writes both keys.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HelpSearchResultSettingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HelpSearchResultSettingsDto>() {
    /**
     * selectName returns each name's position in this list, and the when branches in fromJson
     * depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("limit", "next")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "limit")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "next")

    @Volatile
    private var constructorRef: Constructor<HelpSearchResultSettingsDto>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("HelpSearchResultSettingsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): HelpSearchResultSettingsDto {
        var limit: Int? = null
        var next: String? = null
        // Starts with all bits set; bit 0 clears when "limit" appears and bit 1 when "next"
        // appears, even if the value is JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Both keys were seen: -1 with bits 0 and 1 cleared is 0xFFFFFFFC.
        if (mask == 0xFFFFFFFC.toInt()) {
            return HelpSearchResultSettingsDto(
                    limit = limit,
                    next = next
            )
        }
        // Example: {"limit":5} leaves mask 0xFFFFFFFE, so next takes its default while limit keeps
        // 5; the trailing null fills the marker parameter.
        val localConstructor: Constructor<HelpSearchResultSettingsDto> = this.constructorRef ?:
                HelpSearchResultSettingsDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        return localConstructor.newInstance(
                limit,
                next,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: HelpSearchResultSettingsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
