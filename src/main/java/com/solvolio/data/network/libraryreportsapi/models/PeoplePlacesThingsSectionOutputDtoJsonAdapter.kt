/*
 * Converts PeoplePlacesThingsSectionOutputDto to and from a four-key JSON object, passing each
 * value to a nullable adapter obtained from Moshi at construction. fromJson uses a bit mask to
 * record which keys appeared. It then calls the plain constructor, or, if any key was absent, a
 * defaults constructor found by reflection and cached in constructorRef. toJson writes all four
 * keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see PeoplePlacesThingsSectionOutputDto
 */
internal class PeoplePlacesThingsSectionOutputDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PeoplePlacesThingsSectionOutputDto>() {

    /**
     * The index order here must match the selectName cases in fromJson: 0 is subscriptionUpsell, 1
     * is items, 2 is next and 3 is views.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptionUpsell",
        "items",
        "next",
        "views")

    private val nullableSubscriptionUpsellDtoAdapter:
            JsonAdapter<SubscriptionUpsellDto?> =
            moshi.adapter(SubscriptionUpsellDto::class.java, emptySet(),
                "subscriptionUpsell")

    private val nullableListOfSectionItemDtoAdapter:
            JsonAdapter<List<SectionItemDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                SectionItemDto::class.java), emptySet(), "items")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "next")

    private val nullableListOfSectionViewDtoAdapter:
            JsonAdapter<List<SectionViewDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                SectionViewDto::class.java), emptySet(), "views")

    @Volatile
    private var constructorRef: Constructor<PeoplePlacesThingsSectionOutputDto>? = null

    /**
     * A capacity of 56 is the exact length: 21 for the prefix, 34 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
            buildString(56) {
                append("GeneratedJsonAdapter(").append("PeoplePlacesThingsSectionOutputDto")
                append(')')
            }

    override fun fromJson(reader: JsonReader): PeoplePlacesThingsSectionOutputDto {
        var subscriptionUpsell: SubscriptionUpsellDto? = null
        var items: List<SectionItemDto>? = null
        var next: String? = null
        var views: List<SectionViewDto>? = null
        // Starts with every bit set. Bits 0 to 3 stand for the four keys, and each is cleared when
        // its key is read, even if the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    subscriptionUpsell = nullableSubscriptionUpsellDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv().toInt())
                }
                1 -> {
                    items = nullableListOfSectionItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv().toInt())
                }
                2 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv().toInt())
                }
                3 -> {
                    views = nullableListOfSectionViewDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv().toInt())
                }
                -1 -> {
                    // An unknown key is dropped along with its value, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff0 only when all four low bits were cleared, meaning every key
        // appeared; a duplicate key just overwrites the earlier value.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffff0.toInt()) {
            PeoplePlacesThingsSectionOutputDto(
                subscriptionUpsell,
                items,
                next,
                views
            )
        } else {
            // Example: a body with only items and next leaves the mask at 0xfffffff9. Bits 0 and 3
            // stay set, so the defaults constructor fills subscriptionUpsell and views from the
            // class's declared defaults.
            val localConstructor: Constructor<PeoplePlacesThingsSectionOutputDto> =
                    this.constructorRef ?:
                    PeoplePlacesThingsSectionOutputDto::class.java.getDeclaredConstructor(
                        *arrayOf(SubscriptionUpsellDto::class.java, List::class.java,
                            String::class.java, List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(subscriptionUpsell, items, next, views, mask0, null)
        }
    }

    /**
     * Throws on a null value. Every key is still written, and the writer's serializeNulls setting
     * decides whether null values appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: PeoplePlacesThingsSectionOutputDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("subscriptionUpsell")
        nullableSubscriptionUpsellDtoAdapter.toJson(writer, value_.subscriptionUpsell)
        writer.name("items")
        nullableListOfSectionItemDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("views")
        nullableListOfSectionViewDtoAdapter.toJson(writer, value_.views)
        writer.endObject()
    }
}
