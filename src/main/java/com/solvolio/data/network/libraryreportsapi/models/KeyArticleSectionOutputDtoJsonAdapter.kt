/*
 * Converts JSON objects to and from KeyArticleSectionOutputDto with Moshi. fromJson reads the
 * three known keys through child adapters and clears one mask bit per key found. It builds the
 * object directly when all keys appeared, or else through the reflective defaults constructor
 * cached in constructorRef. Because every default in the class is null, an absent key and an
 * explicit JSON null give the same result. toJson writes the three properties in option order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class KeyArticleSectionOutputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<KeyArticleSectionOutputDto>() {
    /**
     * selectName returns the position in this list, which the when branches and the mask bits
     * depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("link", "contentRichText",
            "extraLinks")

    private val nullableLinkDtoAdapter: JsonAdapter<LinkDto?> = moshi.adapter(LinkDto::class.java,
            emptySet(), "link")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "contentRichText")

    private val nullableListOfLinkDtoAdapter: JsonAdapter<List<LinkDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LinkDto::class.java),
            emptySet(), "extraLinks")

    /**
     * Set on the first fromJson call that lacks a key, then reused by later calls; volatile
     * publishes it across threads.
     */
    @Volatile
    private var constructorRef: Constructor<KeyArticleSectionOutputDto>? = null

    override fun fromJson(reader: JsonReader): KeyArticleSectionOutputDto? {
        var link: LinkDto? = null
        var contentRichText: String? = null
        var extraLinks: List<LinkDto>? = null
        // All bits start set. Bit 0 is link, bit 1 contentRichText and bit 2 extraLinks, each
        // cleared when its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The last occurrence of a duplicated key wins.
                    link = nullableLinkDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                    }
                1 -> {
                    contentRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    extraLinks = nullableListOfLinkDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared. Example: only contentRichText present
        // gives -1 & 0xfffffffd = 0xfffffffd. Bits 0 and 2 stay set, so link and extraLinks fall
        // back to null through the defaults constructor.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return KeyArticleSectionOutputDto(
                link = link,
                contentRichText = contentRichText,
                extraLinks = extraLinks
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<KeyArticleSectionOutputDto> =
                this.constructorRef ?:
                    KeyArticleSectionOutputDto::class.java.getDeclaredConstructor(LinkDto::class.java,
                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the parameter order, then the mask telling Kotlin which parameters
            // to default, then null for the marker.
            return localConstructor.newInstance(
                link,
                contentRichText,
                extraLinks,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: KeyArticleSectionOutputDto?) {
        // Writing a null instance throws; use nullSafe for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All three names are always emitted; null values are kept or dropped according to the
        // writer's serializeNulls setting.
        writer.name("link")
        nullableLinkDtoAdapter.toJson(writer, value_.link)
        writer.name("contentRichText")
        nullableStringAdapter.toJson(writer, value_.contentRichText)
        writer.name("extraLinks")
        nullableListOfLinkDtoAdapter.toJson(writer, value_.extraLinks)
        writer.endObject()
    }

    /**
     * Capacity 48 matches the built string: a 21-character prefix, a 26-character name and a
     * closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("KeyArticleSectionOutputDto").append(')')
    }
}
