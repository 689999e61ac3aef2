/*
 * Converts PassagesSectionOutputDto to and from JSON for Moshi. fromJson accepts the keys in any
 * order and passes each value to a delegate adapter built once in the constructor. It records in a
 * bitmask which of the five keys appeared, and that mask decides whether the plain constructor or
 * a cached reflective defaults constructor builds the result. toJson writes the same five keys in
 * a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@kotlin.Suppress("DEPRECATION")
internal class PassagesSectionOutputDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PassagesSectionOutputDto>() {
    /**
     * The key order here sets the indexes that selectName returns, from 0 for subscriptionUpsell
     * to 4 for next, and these match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptionUpsell", "items",
      "seeAlsoRichText", "referenceGroups", "next")

    private val nullableSubscriptionUpsellDtoAdapter: JsonAdapter<SubscriptionUpsellDto?> =
        moshi.adapter(SubscriptionUpsellDto::class.java, emptySet(), "subscriptionUpsell")

    private val nullableListOfPassageDtoAdapter: JsonAdapter<List<PassageDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PassageDto::class.java),
        emptySet(), "items")

    /**
     * Both seeAlsoRichText and next use this adapter, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "seeAlsoRichText")

    private val nullableReferenceGroupsDtoAdapter: JsonAdapter<ReferenceGroupsDto?> =
        moshi.adapter(ReferenceGroupsDto::class.java, emptySet(), "referenceGroups")

    /**
     * Holds the defaults constructor once it has been looked up; because it is volatile, a value
     * set on one thread is visible to others, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PassagesSectionOutputDto>? = null

    /**
     * The capacity of 46 fits the text exactly: 21 characters of prefix, 24 of class name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PassagesSectionOutputDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PassagesSectionOutputDto? {
        var subscriptionUpsell: SubscriptionUpsellDto? = null
        var items: List<PassageDto>? = null
        var seeAlsoRichText: String? = null
        var referenceGroups: ReferenceGroupsDto? = null
        var next: String? = null
        // All bits start set, and reading key i clears bit i, so a bit still set later marks an
        // absent property that should take its default; a key given as JSON null still clears its
        // bit.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    subscriptionUpsell = nullableSubscriptionUpsellDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    items = nullableListOfPassageDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    seeAlsoRichText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    referenceGroups = nullableReferenceGroupsDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 has only the low five bits clear, which means all five keys were present and
        // the primary constructor can take every value directly.
        if (mask == 0xFFFFFFE0L.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return PassagesSectionOutputDto(
                subscriptionUpsell,
                items,
                seeAlsoRichText,
                referenceGroups,
                next)
        }
        // The Kotlin defaults constructor takes the five values, the Int mask and a marker; it is
        // found by that parameter list and cached in constructorRef.
        val localConstructor: Constructor<PassagesSectionOutputDto> = this.constructorRef ?:
            PassagesSectionOutputDto::class.java.getDeclaredConstructor(SubscriptionUpsellDto::class.java,
            List::class.java, String::class.java, ReferenceGroupsDto::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // For example, a body with only items leaves the mask at 0xFFFFFFFD, so bits 0, 2, 3 and 4
        // tell the constructor to use defaults for the other four properties; the trailing null
        // fills the marker slot.
        return localConstructor.newInstance(
            subscriptionUpsell,
            items,
            seeAlsoRichText,
            referenceGroups,
            next,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PassagesSectionOutputDto?) {
        // A null value throws instead of being written; callers that need null output wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written even when their values are null, and whether null entries
        // reach the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("subscriptionUpsell")
        nullableSubscriptionUpsellDtoAdapter.toJson(writer, value.subscriptionUpsell)
        writer.name("items")
        nullableListOfPassageDtoAdapter.toJson(writer, value.items)
        writer.name("seeAlsoRichText")
        nullableStringAdapter.toJson(writer, value.seeAlsoRichText)
        writer.name("referenceGroups")
        nullableReferenceGroupsDtoAdapter.toJson(writer, value.referenceGroups)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value.next)
        writer.endObject()
    }
}
