/*
 * Converts JSON objects to and from KeyArticle2SectionOutputDto using Moshi. fromJson matches each
 * key against options and reads its value with a per-type child adapter. It also records in a
 * bitmask which of the six properties appeared. If all six appeared it calls the constructor
 * directly. Otherwise it calls the Kotlin defaults constructor, which takes the mask plus Moshi's
 * marker and is found once by reflection and cached in constructorRef, so absent properties take
 * their declared defaults. toJson writes the six properties in a fixed order through the same
 * child adapters.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class KeyArticle2SectionOutputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<KeyArticle2SectionOutputDto>() {
    /**
     * Key order here fixes the index selectName returns, and that index picks both the when branch
     * and the mask bit, so reordering keys means updating both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("link", "contentRichText",
            "milestone", "readMore", "extraLinks", "isRtl")

    private val nullableLinkDtoAdapter: JsonAdapter<LinkDto?> = moshi.adapter(LinkDto::class.java,
            emptySet(), "link")

    /**
     * Shared by all three string properties (contentRichText, milestone, readMore).
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "contentRichText")

    private val nullableListOfLinkDtoAdapter: JsonAdapter<List<LinkDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LinkDto::class.java),
            emptySet(), "extraLinks")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRtl")

    /**
     * Filled lazily by fromJson. Volatile makes a stored constructor visible to other threads, and
     * concurrent first calls each look up the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<KeyArticle2SectionOutputDto>? = null

    override fun fromJson(reader: JsonReader): KeyArticle2SectionOutputDto? {
        var link: LinkDto? = null
        var contentRichText: String? = null
        var milestone: String? = null
        var readMore: String? = null
        var extraLinks: List<LinkDto>? = null
        var isRtl: Boolean? = null
        // Starts with all 32 bits set. Each key found clears bit n for option n, so a low bit
        // still set means that property was absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key given as JSON null still clears its bit, so null is passed instead of
                    // the default. A repeated key overwrites the earlier value.
                    link = nullableLinkDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                    }
                1 -> {
                    contentRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    milestone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    readMore = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    extraLinks = nullableListOfLinkDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    isRtl = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, so equality means all six keys were
        // present. Example: JSON with only link and isRtl gives -1 & 0xfffffffe & 0xffffffdf =
        // 0xffffffde. Bits 1 to 4 stay set, so the else branch runs and those four parameters take
        // defaults.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return KeyArticle2SectionOutputDto(
                link = link,
                contentRichText = contentRichText,
                milestone = milestone,
                readMore = readMore,
                extraLinks = extraLinks,
                isRtl = isRtl
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<KeyArticle2SectionOutputDto> =
                this.constructorRef ?:
                    KeyArticle2SectionOutputDto::class.java.getDeclaredConstructor(LinkDto::class.java,
                    String::class.java, String::class.java, String::class.java, List::class.java,
                    Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The last two arguments are the mask and null for the marker slot. The mask's bit
            // order follows the constructor's parameter order, which matches options.
            return localConstructor.newInstance(
                link,
                contentRichText,
                milestone,
                readMore,
                extraLinks,
                isRtl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: KeyArticle2SectionOutputDto?) {
        // A null value is rejected rather than written as JSON null. Callers that need that must
        // wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is named, including null ones. Whether nulls actually appear in the
        // output depends on the writer's serializeNulls setting.
        writer.name("link")
        nullableLinkDtoAdapter.toJson(writer, value_.link)
        writer.name("contentRichText")
        nullableStringAdapter.toJson(writer, value_.contentRichText)
        writer.name("milestone")
        nullableStringAdapter.toJson(writer, value_.milestone)
        writer.name("readMore")
        nullableStringAdapter.toJson(writer, value_.readMore)
        writer.name("extraLinks")
        nullableListOfLinkDtoAdapter.toJson(writer, value_.extraLinks)
        writer.name("isRtl")
        nullableBooleanAdapter.toJson(writer, value_.isRtl)
        writer.endObject()
    }

    /**
     * 49 is the exact length of the built string: 21 for the prefix, 27 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("KeyArticle2SectionOutputDto").append(')')
    }
}
