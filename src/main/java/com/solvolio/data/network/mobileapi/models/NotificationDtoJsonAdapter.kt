/*
 * Converts NotificationDto to and from JSON objects with Moshi, using delegate adapters fetched
 * once from the Moshi instance when the adapter is built. fromJson reads values into locals by
 * option index and records in a bit mask which of the five defaulted constructor positions
 * appeared. It then calls either the plain constructor or a cached reflective defaults
 * constructor. toJson writes all nine properties in a fixed order, and the only state shared
 * between calls is the constructor cache.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationDto>() {
  /**
   * Position in this list is the index selectName returns, so the when branches in fromJson depend
   * on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
      "image", "linkUrl", "priority", "startDate", "endDate", "product")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(ImageDto::class.java,
      emptySet(), "image")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "priority")

  private val nullableStoreProductDtoAdapter: JsonAdapter<StoreProductDto?> =
      moshi.adapter(StoreProductDto::class.java, emptySet(), "product")

  /**
   * Filled on the first fromJson call that lacks an optional field; volatile so other threads see
   * it, and a race only repeats the reflection lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NotificationDto>? = null

  /**
   * 37 is the exact output length: 21 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("NotificationDto").append(')') }

  override fun fromJson(reader: JsonReader): NotificationDto {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var image: ImageDto? = null
    var linkUrl: String? = null
    var priority: Int? = null
    var startDate: String? = null
    var endDate: String? = null
    var product: StoreProductDto? = null
    // All bits start set, and clearing bit n marks constructor parameter n as supplied; only bits
    // 2, 3, 6, 7 and 8 are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value; unknown names are discarded along with their
      // values.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Required field: an explicit JSON null fails here, while a missing name fails after the
          // loop with missingProperty.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          // Cleared even when the JSON value is null, so an explicit null is passed through
          // instead of the default.
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          image = nullableImageDtoAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          linkUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkUrl", "linkUrl",
              reader)
        }
        5 -> {
          priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority",
              reader)
        }
        6 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (64.inv())
        }
        7 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (128.inv())
        }
        8 -> {
          product = nullableStoreProductDtoAdapter.fromJson(reader)
          mask0 = mask0 and (256.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffe33 is -1 with 4+8+64+128+256 = 460 (0x1cc) cleared, meaning all five optional fields
    // appeared, so the ordinary constructor is enough.
    if (mask0 == 0xfffffe33.toInt()) {
      // All parameters with defaults are present.
      return NotificationDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          description = description,
          image = image,
          linkUrl = linkUrl ?: throw Util.missingProperty("linkUrl", "linkUrl", reader),
          priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
          startDate = startDate,
          endDate = endDate,
          product = product
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NotificationDto> = this.constructorRef ?: NotificationDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, ImageDto::class.java, String::class.java, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, StoreProductDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set tell the synthetic constructor which parameters to default; e.g. if only
      // image was absent, mask0 is 0xfffffe3b. The trailing null fills the
      // DefaultConstructorMarker slot.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          description,
          image,
          linkUrl ?: throw Util.missingProperty("linkUrl", "linkUrl", reader),
          priority ?: throw Util.missingProperty("priority", "priority", reader),
          startDate,
          endDate,
          product,
          mask0,
          null
      )
    }
  }

  /**
   * Writes properties in declaration order; nullable ones pass through the nullable adapters, and
   * whether nulls are emitted depends on the writer's null setting.
   */
  override fun toJson(writer: JsonWriter, value_: NotificationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("image")
    nullableImageDtoAdapter.toJson(writer, value_.image)
    writer.name("linkUrl")
    stringAdapter.toJson(writer, value_.linkUrl)
    writer.name("priority")
    intAdapter.toJson(writer, value_.priority)
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value_.endDate)
    writer.name("product")
    nullableStoreProductDtoAdapter.toJson(writer, value_.product)
    writer.endObject()
  }
}
