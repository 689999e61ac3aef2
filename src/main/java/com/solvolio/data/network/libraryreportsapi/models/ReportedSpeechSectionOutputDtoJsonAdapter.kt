/*
 * Converts between JSON objects and ReportedSpeechSectionOutputDto with Moshi. fromJson walks the
 * object once, storing each of the six known keys through its own nested adapter and clearing one
 * mask bit per key seen. If all six appeared the data class is built directly; otherwise a
 * reflectively found constructor receives the values plus the mask, so absent keys take their
 * defaults. toJson writes the six keys in the same fixed order, and fails on a null value unless
 * wrapped with nullSafe.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportedSpeechSectionOutputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReportedSpeechSectionOutputDto>() {
    /**
     * Index i returned by selectName maps to mask bit i, so this order, the when branches and the
     * constructor argument order must all agree.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptionUpsell",
        "featuredEvents", "items", "next", "views", "filters")

    private val nullableSubscriptionUpsellDtoAdapter: JsonAdapter<SubscriptionUpsellDto?> =
        moshi.adapter(SubscriptionUpsellDto::class.java, emptySet(), "subscriptionUpsell")

    /**
     * The parameterized List type lets Moshi build an adapter that decodes each element as
     * FeaturedEventDto; the other list adapters below work the same way for their element types.
     */
    private val nullableListOfFeaturedEventDtoAdapter: JsonAdapter<List<FeaturedEventDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FeaturedEventDto::class.java),
        emptySet(), "featuredEvents")

    private val nullableListOfSectionItemDtoAdapter: JsonAdapter<List<SectionItemDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SectionItemDto::class.java),
        emptySet(), "items")

    /**
     * The name passed here only labels the adapter lookup; the adapter reads the next key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "next")

    private val nullableListOfSectionViewDtoAdapter: JsonAdapter<List<SectionViewDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SectionViewDto::class.java),
        emptySet(), "views")

    private val nullableListOfSectionFilterDtoAdapter: JsonAdapter<List<SectionFilterDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SectionFilterDto::class.java),
        emptySet(), "filters")

    @Volatile
    private var constructorRef: Constructor<ReportedSpeechSectionOutputDto>? = null

    /**
     * 52 is the exact length: 21 for the prefix, 30 for the class name and 1 for the bracket.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(")
        append("ReportedSpeechSectionOutputDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ReportedSpeechSectionOutputDto {
        // -1 sets every bit; each key read clears its own bit, even when its value is JSON null.
        var mask0 = -1
        var subscriptionUpsell: SubscriptionUpsellDto? = null
        var featuredEvents: List<FeaturedEventDto>? = null
        var items: List<SectionItemDto>? = null
        var next: String? = null
        var views: List<SectionViewDto>? = null
        var filters: List<SectionFilterDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is still pending, so it is consumed before its value is
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    subscriptionUpsell = nullableSubscriptionUpsellDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    featuredEvents = nullableListOfFeaturedEventDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    items = nullableListOfSectionItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    views = nullableListOfSectionViewDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    filters = nullableListOfSectionFilterDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -64 means the low six bits are cleared, so all keys came. A body with only items and
        // next gives -1 & ~4 & ~8 = -13, so the reflective path fills the other four from
        // defaults.
        if (mask0 == -64) {
            return ReportedSpeechSectionOutputDto(
                subscriptionUpsell = subscriptionUpsell,
                featuredEvents = featuredEvents,
                items = items,
                next = next,
                views = views,
                filters = filters
            )
        } else {
            // Parameter types follow the property order, then the Int mask and the marker type;
            // erasure makes every list parameter plain List.
            val localConstructor: Constructor<ReportedSpeechSectionOutputDto> =
                this.constructorRef ?:
                    ReportedSpeechSectionOutputDto::class.java.getDeclaredConstructor(
                        SubscriptionUpsellDto::class.java, List::class.java, List::class.java,
                        String::class.java, List::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it }
            // Argument order must match the looked-up signature; the marker slot takes null.
            return localConstructor.newInstance(
                subscriptionUpsell,
                featuredEvents,
                items,
                next,
                views,
                filters,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReportedSpeechSectionOutputDto?) {
        if (value_ == null) {
            // A null value throws instead of writing JSON null; nullSafe() handles nulls before
            // this adapter is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, null values included, and the writer's own null setting decides
        // whether null pairs appear.
        writer.beginObject()
        writer.name("subscriptionUpsell")
        nullableSubscriptionUpsellDtoAdapter.toJson(writer, value_.subscriptionUpsell)
        writer.name("featuredEvents")
        nullableListOfFeaturedEventDtoAdapter.toJson(writer, value_.featuredEvents)
        writer.name("items")
        nullableListOfSectionItemDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("views")
        nullableListOfSectionViewDtoAdapter.toJson(writer, value_.views)
        writer.name("filters")
        nullableListOfSectionFilterDtoAdapter.toJson(writer, value_.filters)
        writer.endObject()
    }
}
