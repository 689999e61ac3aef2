/*
 * Converts RelatedTopicsSectionOutputDto to and from a JSON object with the keys
 * "subscriptionUpsell" and "items", passing each value to a child adapter taken from the Moshi
 * instance. Reading collects both fields and records in a bit mask which keys appeared. If both
 * keys appeared, it calls the primary constructor. If either was absent, it calls a reflectively
 * found defaults constructor, so the class's own default values fill the gaps. Writing always
 * emits both keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelatedTopicsSectionOutputDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<RelatedTopicsSectionOutputDto>() {
    /**
     * The key order fixes the indices that selectName returns: 0 for subscriptionUpsell and 1 for
     * items.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("subscriptionUpsell", "items")

    private val nullableSubscriptionUpsellDtoAdapter:
            JsonAdapter<SubscriptionUpsellDto?> =
        moshi.adapter(SubscriptionUpsellDto::class.java, emptySet(),
            "subscriptionUpsell")

    private val nullableListOfSectionItemDtoAdapter:
            JsonAdapter<List<SectionItemDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            SectionItemDto::class.java), emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<RelatedTopicsSectionOutputDto>? =
        null

    override fun toString(): String =
        "GeneratedJsonAdapter(${"RelatedTopicsSectionOutputDto"})"

    override fun fromJson(reader: JsonReader): RelatedTopicsSectionOutputDto {
        var subscriptionUpsell: SubscriptionUpsellDto? = null
        var items: List<SectionItemDto>? = null
        // All bits start set. Bit 0 clears when subscriptionUpsell is read and bit 1 when items is
        // read; an explicit JSON null still clears its bit, so that null overrides the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    subscriptionUpsell =
                        nullableSubscriptionUpsellDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    items = nullableListOfSectionItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Seeing both keys turns -1 into 0xfffffffc, with bits 0 and 1 cleared. If only items
        // came, mask0 is 0xfffffffd and bit 0 stays set, so the defaults constructor uses the
        // default for subscriptionUpsell.
        if (mask0 == 0xfffffffc.toInt()) {
            return RelatedTopicsSectionOutputDto(
                subscriptionUpsell = subscriptionUpsell,
                items = items
            )
        } else {
            val localConstructor: Constructor<RelatedTopicsSectionOutputDto> =
                this.constructorRef ?:
                    RelatedTopicsSectionOutputDto::class.java.getDeclaredConstructor(
                        SubscriptionUpsellDto::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            return localConstructor.newInstance(subscriptionUpsell, items, mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RelatedTopicsSectionOutputDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptionUpsell")
        nullableSubscriptionUpsellDtoAdapter.toJson(writer, value_.subscriptionUpsell)
        writer.name("items")
        nullableListOfSectionItemDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
