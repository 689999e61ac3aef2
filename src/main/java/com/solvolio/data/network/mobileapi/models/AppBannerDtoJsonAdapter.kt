/*
 * Converts AppBannerDto to and from JSON with Moshi, passing each field to a nested adapter taken
 * from the Moshi instance at construction. fromJson collects field values into locals and records
 * in a bitmask which defaulted fields appeared. It then calls the plain constructor, or the
 * reflective defaults constructor cached in constructorRef. toJson writes every property in a
 * fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppBannerDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AppBannerDto>() {
  /**
   * The position of each name is the index that selectName returns, so this order must match the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "linkUrl", "backgroundColor",
      "priority", "startDate", "endDate", "template", "templateTextOnly", "templateImageAndText",
      "height", "product")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "backgroundColor")

  /**
   * One primitive Int adapter serves both priority and height.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "priority")

  private val bannerTemplateAdapter: JsonAdapter<BannerTemplate> =
      moshi.adapter(BannerTemplate::class.java, emptySet(), "template")

  private val nullableBannerTemplateTextOnlyDtoAdapter:
      JsonAdapter<BannerTemplateTextOnlyDto?> = moshi.adapter(BannerTemplateTextOnlyDto::class.java,
      emptySet(), "templateTextOnly")

  private val nullableBannerTemplateImageAndTextDtoAdapter:
      JsonAdapter<BannerTemplateImageAndTextDto?> =
          moshi.adapter(BannerTemplateImageAndTextDto::class.java, emptySet(),
              "templateImageAndText")

  private val nullableStoreProductDtoAdapter: JsonAdapter<StoreProductDto?> =
      moshi.adapter(StoreProductDto::class.java, emptySet(), "product")

  /**
   * Volatile so a constructor found by one thread is visible to others; two threads racing only
   * repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AppBannerDto>? = null

  /**
   * The capacity of 34 is the exact length of "GeneratedJsonAdapter(AppBannerDto)".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AppBannerDto").append(')') }

  /**
   * Reads the object's keys in any order, and a key seen twice keeps its last value. Required
   * fields that are present but null fail at once with unexpectedNull. Required fields that are
   * absent fail after endObject with missingProperty.
   */
  override fun fromJson(reader: JsonReader): AppBannerDto {
    var id: String? = null
    var linkUrl: String? = null
    var backgroundColor: String? = null
    var priority: Int? = null
    var startDate: String? = null
    var endDate: String? = null
    var template: BannerTemplate? = null
    var templateTextOnly: BannerTemplateTextOnlyDto? = null
    var templateImageAndText: BannerTemplateImageAndTextDto? = null
    var height: Int? = null
    var product: StoreProductDto? = null
    // All bits start set. Bit i is cleared when the field at index i of options is read, but only
    // for fields with defaults: indices 2, 4, 5, 7, 8 and 10.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not listed in options are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          linkUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkUrl", "linkUrl",
              reader)
        }
        2 -> {
          backgroundColor = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON holds an explicit null, because a present key
          // counts as supplied.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
              "priority", reader)
        }
        4 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          template = bannerTemplateAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("template", "template", reader)
        }
        7 -> {
          templateTextOnly = nullableBannerTemplateTextOnlyDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          templateImageAndText = nullableBannerTemplateImageAndTextDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
              reader)
        }
        10 -> {
          product = nullableStoreProductDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffa4b is -1 with bits 2, 4, 5, 7, 8 and 10 cleared (4+16+32+128+256+1024 = 0x5B4), so
    // it means every defaulted key was present. If only product is missing, bit 10 stays set,
    // giving 0xfffffe4b, and the reflective branch runs.
    if (mask0 == 0xfffffa4b.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AppBannerDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          linkUrl = linkUrl ?: throw Util.missingProperty("linkUrl", "linkUrl", reader),
          backgroundColor = backgroundColor,
          priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
          startDate = startDate,
          endDate = endDate,
          template = template ?: throw Util.missingProperty("template", "template", reader),
          templateTextOnly = templateTextOnly,
          templateImageAndText = templateImageAndText,
          height = height ?: throw Util.missingProperty("height", "height", reader),
          product = product
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AppBannerDto> = this.constructorRef ?:
          AppBannerDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
          BannerTemplate::class.java, BannerTemplateTextOnlyDto::class.java,
          BannerTemplateImageAndTextDto::class.java, Int::class.javaPrimitiveType,
          StoreProductDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask is passed so that the synthetic constructor uses the Kotlin default for each
      // parameter whose bit is still set. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          linkUrl ?: throw Util.missingProperty("linkUrl", "linkUrl", reader),
          backgroundColor,
          priority ?: throw Util.missingProperty("priority", "priority", reader),
          startDate,
          endDate,
          template ?: throw Util.missingProperty("template", "template", reader),
          templateTextOnly,
          templateImageAndText,
          height ?: throw Util.missingProperty("height", "height", reader),
          product,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected here, because only a nullSafe wrapper may write null.
   */
  override fun toJson(writer: JsonWriter, value_: AppBannerDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written whatever its value, and nullable fields go through the nullable
    // adapters. Whether a null value appears in the output is left to the writer.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("linkUrl")
    stringAdapter.toJson(writer, value_.linkUrl)
    writer.name("backgroundColor")
    nullableStringAdapter.toJson(writer, value_.backgroundColor)
    writer.name("priority")
    intAdapter.toJson(writer, value_.priority)
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value_.endDate)
    writer.name("template")
    bannerTemplateAdapter.toJson(writer, value_.template)
    writer.name("templateTextOnly")
    nullableBannerTemplateTextOnlyDtoAdapter.toJson(writer, value_.templateTextOnly)
    writer.name("templateImageAndText")
    nullableBannerTemplateImageAndTextDtoAdapter.toJson(writer, value_.templateImageAndText)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("product")
    nullableStoreProductDtoAdapter.toJson(writer, value_.product)
    writer.endObject()
  }
}
