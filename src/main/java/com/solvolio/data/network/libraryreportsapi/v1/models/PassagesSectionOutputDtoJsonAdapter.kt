/*
 * Reads and writes PassagesSectionOutputDto as a JSON object with five named fields, and hands
 * each field's value to a child adapter that Moshi builds once in the constructor. fromJson
 * collects the fields into locals and keeps a bit mask of which keys appeared. It then uses the
 * plain constructor if every key appeared, or otherwise a reflective defaults constructor that it
 * caches. toJson writes the five names in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.*

class PassagesSectionOutputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PassagesSectionOutputDto>() {
    // The index of each name here is what selectName returns, so this order must match the when
    // branches in fromJson.
    private val options: JsonReader.Options =
            JsonReader.Options.of("subscriptionUpsell", "items", "seeAlsoRichText",
            "referenceGroups", "next")

    private val nullableSubscriptionUpsellDtoAdapter: JsonAdapter<SubscriptionUpsellDto?> =
            moshi.adapter(SubscriptionUpsellDto::class.java, emptySet(), "subscriptionUpsell")

    private val nullableListOfPassageDtoAdapter: JsonAdapter<List<PassageDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PassageDto::class.java),
            emptySet(), "items")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "seeAlsoRichText")

    private val nullableReferenceGroupsDtoAdapter:
            JsonAdapter<ReferenceGroupsDto?> = moshi.adapter(ReferenceGroupsDto::class.java,
            emptySet(), "referenceGroups")

    // Filled the first time a parse needs defaults and reused after that; concurrent first calls
    // may each look it up and store the same constructor.
    @Volatile
    private var constructorRef: Constructor<PassagesSectionOutputDto>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PassagesSectionOutputDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PassagesSectionOutputDto? {
        var subscriptionUpsell: SubscriptionUpsellDto? = null
        var items: List<PassageDto>? = null
        var seeAlsoRichText: String? = null
        var referenceGroups: ReferenceGroupsDto? = null
        var next: String? = null
        // All bits start set, and each key that is read clears its own bit, so bit i stays set
        // only when field i was absent from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A name not in options gives -1; both the name and its value are skipped, so
                    // unknown keys don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    subscriptionUpsell = nullableSubscriptionUpsellDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    items = nullableListOfPassageDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    seeAlsoRichText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    referenceGroups = nullableReferenceGroupsDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has bits 0 to 4 cleared, meaning all five keys appeared, even if some of them
        // held null.
        if (mask == 0xffffffe0.toInt()) {
            // Every property was read, so no defaults are needed
            return PassagesSectionOutputDto(subscriptionUpsell, items, seeAlsoRichText,
                    referenceGroups, next)
        }
        // This declared constructor ends with an int mask and a marker, which belong to Kotlin's
        // default-argument mechanism.
        val localConstructor: Constructor<PassagesSectionOutputDto> =
                this.constructorRef ?:
                PassagesSectionOutputDto::class.java.getDeclaredConstructor(SubscriptionUpsellDto::class.java, List::class.java, String::class.java, ReferenceGroupsDto::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it}
        // Set bits choose which parameters get their defaults; a JSON object holding only items
        // and next leaves mask 0xffffffed, so subscriptionUpsell, seeAlsoRichText and
        // referenceGroups fall back to null.
        return localConstructor.newInstance(subscriptionUpsell, items, seeAlsoRichText,
                referenceGroups, next, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PassagesSectionOutputDto?) {
        // A null value is refused here; nullSafe() wraps the adapter so that null is written as a
        // JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is written even when its value is null, and the child adapter decides how that
        // null is written.
        writer.name("subscriptionUpsell")
        nullableSubscriptionUpsellDtoAdapter.toJson(writer, value_.subscriptionUpsell)
        writer.name("items")
        nullableListOfPassageDtoAdapter.toJson(writer, value_.items)
        writer.name("seeAlsoRichText")
        nullableStringAdapter.toJson(writer, value_.seeAlsoRichText)
        writer.name("referenceGroups")
        nullableReferenceGroupsDtoAdapter.toJson(writer, value_.referenceGroups)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
