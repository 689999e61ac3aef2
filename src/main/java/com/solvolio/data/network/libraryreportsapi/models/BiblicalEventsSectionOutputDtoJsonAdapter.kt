/*
 * Converts BiblicalEventsSectionOutputDto to and from JSON with Moshi, giving each of the seven
 * fields its own child adapter, built once when the adapter is created. fromJson matches keys
 * through options and records in a bitmask which keys appeared. It calls the constructor directly
 * when all seven appeared; otherwise it calls the defaults constructor through reflection and
 * caches that constructor in constructorRef. toJson writes the fields back in a fixed order with
 * the same child adapters.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BiblicalEventsSectionOutputDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BiblicalEventsSectionOutputDto>() {
  /**
   * The position of each name is the index selectName returns and the bit fromJson clears:
   * subscriptionUpsell is 0 (bit 0), and so on through filters at 6 (bit 6).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptionUpsell", "featuredEvents",
      "links", "interactiveLink", "next", "views", "filters")

  private val nullableSubscriptionUpsellDtoAdapter: JsonAdapter<SubscriptionUpsellDto?> =
      moshi.adapter(SubscriptionUpsellDto::class.java, emptySet(), "subscriptionUpsell")

  private val nullableListOfFeaturedEventDtoAdapter:
      JsonAdapter<List<FeaturedEventDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      FeaturedEventDto::class.java), emptySet(), "featuredEvents")

  private val nullableListOfEventsLinkDtoAdapter: JsonAdapter<List<EventsLinkDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventsLinkDto::class.java),
      emptySet(), "links")

  private val nullableLinkDtoAdapter: JsonAdapter<LinkDto?> = moshi.adapter(LinkDto::class.java,
      emptySet(), "interactiveLink")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  private val nullableListOfSectionViewDtoAdapter: JsonAdapter<List<SectionViewDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SectionViewDto::class.java),
      emptySet(), "views")

  private val nullableListOfSectionFilterDtoAdapter:
      JsonAdapter<List<SectionFilterDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SectionFilterDto::class.java), emptySet(), "filters")

  @Volatile
  private var constructorRef: Constructor<BiblicalEventsSectionOutputDto>? = null

  /**
   * The capacity 52 is exactly the length of the resulting string.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("BiblicalEventsSectionOutputDto").append(')')
    }

  override fun fromJson(reader: JsonReader): BiblicalEventsSectionOutputDto {
    var subscriptionUpsell: SubscriptionUpsellDto? = null
    var featuredEvents: List<FeaturedEventDto>? = null
    var links: List<EventsLinkDto>? = null
    var interactiveLink: LinkDto? = null
    var next: String? = null
    var views: List<SectionViewDto>? = null
    var filters: List<SectionFilterDto>? = null
    // Starts with all 32 bits set; a bit still set after the loop means that parameter was absent
    // and should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key runs its branch again, so the last value read wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          subscriptionUpsell = nullableSubscriptionUpsellDtoAdapter.fromJson(reader)
          // A key given as JSON null still clears its bit, so the field receives the explicit null
          // rather than its default (both are null for this class).
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          featuredEvents = nullableListOfFeaturedEventDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          links = nullableListOfEventsLinkDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          interactiveLink = nullableLinkDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          views = nullableListOfSectionViewDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          filters = nullableListOfSectionFilterDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with the low seven bits cleared, meaning every key was seen; for example,
    // JSON holding only next and views clears bits 4 and 5, giving 0xffffffcf, so the reflective
    // branch runs.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BiblicalEventsSectionOutputDto(
          subscriptionUpsell = subscriptionUpsell,
          featuredEvents = featuredEvents,
          links = links,
          interactiveLink = interactiveLink,
          next = next,
          views = views,
          filters = filters
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          BiblicalEventsSectionOutputDto::class.java.getDeclaredConstructor(
          SubscriptionUpsellDto::class.java, List::class.java, List::class.java, LinkDto::class.java, String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask tells the synthetic constructor which parameters to replace with defaults, and
      // the final null fills its marker parameter.
      return localConstructor.newInstance(
          subscriptionUpsell,
          featuredEvents,
          links,
          interactiveLink,
          next,
          views,
          filters,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BiblicalEventsSectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven names are written in declaration order; a null field is passed to its nullable
    // adapter as a JSON null, and the writer drops the name along with it unless serializeNulls is
    // on.
    writer.beginObject()
    writer.name("subscriptionUpsell")
    nullableSubscriptionUpsellDtoAdapter.toJson(writer, value_.subscriptionUpsell)
    writer.name("featuredEvents")
    nullableListOfFeaturedEventDtoAdapter.toJson(writer, value_.featuredEvents)
    writer.name("links")
    nullableListOfEventsLinkDtoAdapter.toJson(writer, value_.links)
    writer.name("interactiveLink")
    nullableLinkDtoAdapter.toJson(writer, value_.interactiveLink)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("views")
    nullableListOfSectionViewDtoAdapter.toJson(writer, value_.views)
    writer.name("filters")
    nullableListOfSectionFilterDtoAdapter.toJson(writer, value_.filters)
    writer.endObject()
  }
}
