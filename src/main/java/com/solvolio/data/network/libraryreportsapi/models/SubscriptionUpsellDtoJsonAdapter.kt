/*
 * Reads and writes SubscriptionUpsellDto as a JSON object with two optional string keys, both
 * parsed by one shared string adapter. fromJson tracks which keys were seen in a bit mask. It
 * builds the object directly when both keys appear, and otherwise through the cached reflective
 * default-argument constructor. toJson writes both keys in order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionUpsellDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscriptionUpsellDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tooltipRichText", "bannerRichText")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "tooltipRichText")

  @Volatile
  private var constructorRef: Constructor<SubscriptionUpsellDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SubscriptionUpsellDto").append(')') }

  override fun fromJson(reader: JsonReader): SubscriptionUpsellDto {
    var tooltipRichText: String? = null
    var bannerRichText: String? = null
    // Bit 0 stands for tooltipRichText and bit 1 for bannerRichText. Each starts set and is
    // cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          tooltipRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          bannerRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits are cleared. With only bannerRichText present the mask is
    // 0xfffffffd, so the reflective path runs and tooltipRichText takes its default of null.
    if (mask0 == 0xfffffffc.toInt()) {
      return SubscriptionUpsellDto(
        tooltipRichText = tooltipRichText,
        bannerRichText = bannerRichText
      )
    }
    @Suppress("UNCHECKED_CAST")
    var localConstructor = constructorRef
    if (localConstructor == null) {
      localConstructor =
          SubscriptionUpsellDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
    }
    // The mask chooses which arguments get their defaults, and the marker slot gets null.
    return localConstructor.newInstance(
      tooltipRichText,
      bannerRichText,
      mask0,
      null
    )!!
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionUpsellDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tooltipRichText")
    nullableStringAdapter.toJson(writer, value_.tooltipRichText)
    writer.name("bannerRichText")
    nullableStringAdapter.toJson(writer, value_.bannerRichText)
    writer.endObject()
  }
}
