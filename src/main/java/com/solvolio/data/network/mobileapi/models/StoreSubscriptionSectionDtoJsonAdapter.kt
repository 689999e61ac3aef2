/*
 * Converts StoreSubscriptionSectionDto objects to and from JSON objects with Moshi. fromJson
 * matches each key against a fixed options table and reads its value with a per-type adapter held
 * as a field. It also keeps a bit mask recording which of the two defaulted fields, subtitle and
 * calloutImageURL, appeared. When both appeared it calls the constructor directly; otherwise it
 * calls the synthetic defaults constructor through reflection, cached in constructorRef. toJson
 * writes the six fields in a fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StoreSubscriptionSectionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StoreSubscriptionSectionDto>() {
  @Volatile
  private var constructorRef: Constructor<StoreSubscriptionSectionDto>? = null

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("StoreSubscriptionSectionDto").append(')')
  }

  /**
   * Key order here fixes the indices that selectName returns and that the when branches in
   * fromJson match, so reordering the keys requires renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "title",
      "subtitle",
      "thumbnailURL",
      "calloutImageURL",
      "marketingInfos",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subtitle")

  private val listOfStoreMarketingInfoDtoAdapter:
      JsonAdapter<List<StoreMarketingInfoDto>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, StoreMarketingInfoDto::class.java), emptySet(), "marketingInfos")

  public override fun fromJson(reader: JsonReader): StoreSubscriptionSectionDto {
    var id: String? = null

    var title: String? = null

    var subtitle: String? = null

    var thumbnailURL: String? = null

    var calloutImageURL: String? = null

    var marketingInfos: List<StoreMarketingInfoDto>? = null

    // Starts with all bits set. Bit 0x4 (subtitle) and bit 0x10 (calloutImageURL) are cleared when
    // their key is read, even if the value is JSON null, so an explicit null is kept rather than
    // replaced by the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)

        2 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }

        3 -> thumbnailURL = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("thumbnailURL", "thumbnailURL", reader)

        4 -> {
          calloutImageURL = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }

        5 -> marketingInfos = listOfStoreMarketingInfoDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("marketingInfos", "marketingInfos", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffeb is every bit except 0x4 and 0x10, meaning both defaulted keys appeared. Example:
    // with only subtitle present, the mask is 0xfffffffb, so the reflective path runs and the
    // synthetic constructor supplies the default for calloutImageURL, whose bit is still set.
    if (mask0 == 0xffffffeb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return StoreSubscriptionSectionDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          subtitle = subtitle,
          thumbnailURL = thumbnailURL ?: throw Util.missingProperty("thumbnailURL", "thumbnailURL",
              reader),
          calloutImageURL = calloutImageURL,
          marketingInfos = marketingInfos ?: throw Util.missingProperty("marketingInfos",
              "marketingInfos", reader),
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<StoreSubscriptionSectionDto> =
          this.constructorRef ?: StoreSubscriptionSectionDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing arguments are the mask, where a set bit asks for that parameter's default,
      // and null for the constructor marker; a required field missing from the JSON throws before
      // the call.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          subtitle,
          thumbnailURL ?: throw Util.missingProperty("thumbnailURL", "thumbnailURL", reader),
          calloutImageURL,
          marketingInfos ?: throw Util.missingProperty("marketingInfos", "marketingInfos", reader),
          mask0,
          null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: StoreSubscriptionSectionDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    // A null subtitle or calloutImageURL still writes the name; whether the null value appears
    // depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("thumbnailURL")
    stringAdapter.toJson(writer, value_.thumbnailURL)
    writer.name("calloutImageURL")
    nullableStringAdapter.toJson(writer, value_.calloutImageURL)
    writer.name("marketingInfos")
    listOfStoreMarketingInfoDtoAdapter.toJson(writer, value_.marketingInfos)
    writer.endObject()
  }
}
