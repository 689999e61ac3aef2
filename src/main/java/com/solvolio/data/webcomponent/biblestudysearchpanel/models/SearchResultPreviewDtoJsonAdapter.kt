/*
 * Converts SearchResultPreviewDto to and from a JSON object with richTextXml, isRtl and offset.
 * richTextXml is required and non-null, while isRtl and offset may be null or missing. A mask of
 * read keys decides whether the plain constructor is enough or whether a default-argument
 * constructor, found by reflection and cached after its first lookup, must apply defaults. Writing
 * emits all three keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchResultPreviewDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchResultPreviewDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("richTextXml", "isRtl", "offset")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
            "richTextXml")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            kotlin.collections.emptySet(), "isRtl")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            kotlin.collections.emptySet(), "offset")

    @Volatile
    private var constructorRef: Constructor<SearchResultPreviewDto>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("SearchResultPreviewDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchResultPreviewDto {
        var richTextXml: String? = null
        var isRtl: Boolean? = null
        var offset: Int? = null
        // Bits 1 and 2 stand for isRtl and offset; each read clears its bit, so -1 becomes -3
        // after isRtl and -7 after both.
        var localMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    richTextXml = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("richTextXml",
                            "richTextXml", reader)
                }
                1 -> {
                    // An explicit JSON null still clears the bit, so the null that was read is
                    // kept instead of the class's default.
                    isRtl = nullableBooleanAdapter.fromJson(reader)
                    localMask = localMask and -3
                }
                2 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    localMask = localMask and -5
                }
            }
        }
        reader.endObject()
        // The mask is -7 only when both optional keys were read; with only isRtl it is -3, bit 2
        // stays set and offset gets its default through the constructor below.
        if (localMask == -7) {
            return SearchResultPreviewDto(richTextXml = richTextXml ?:
                throw Util.missingProperty("richTextXml", "richTextXml", reader), isRtl = isRtl, offset = offset)
        } else {
            // The parameter types must match the default-argument constructor exactly: the three
            // fields, an int mask and the marker.
            val localConstructor = constructorRef ?:
            SearchResultPreviewDto::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaObjectType,
                        Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                        this@SearchResultPreviewDtoJsonAdapter.constructorRef = this
                    }
            // A missing richTextXml throws before the constructor is called; the final null fills
            // the marker slot.
            return localConstructor.newInstance(richTextXml ?: throw Util.missingProperty("richTextXml", "richTextXml",
                    reader), isRtl, offset, localMask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchResultPreviewDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("richTextXml")
        this.stringAdapter.toJson(writer, value_.richTextXml)
        writer.name("isRtl")
        this.nullableBooleanAdapter.toJson(writer, value_.isRtl)
        writer.name("offset")
        this.nullableIntAdapter.toJson(writer, value_.offset)
        writer.endObject()
    }
}
