/*
 * Converts NotificationDto to and from JSON objects with eight named keys using Moshi. Reading
 * collects each key into a local and records in a bit mask which of the three nullable fields
 * (description, thumbnailUrl, encodedProduct) appeared. If all three appeared, the object is built
 * with its plain constructor; otherwise a reflective default-arguments constructor, cached in
 * constructorRef, fills in the missing ones. Writing emits every key in a fixed order.
 */
package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationDto>() {

  /**
   * selectName returns an index into this list, so the when branches in fromJson depend on these
   * positions.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("id", "title", "description", "thumbnailUrl",
        "linkUrl", "isRead", "encodedProduct", "startDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isRead")

  @Volatile
  private var constructorRef: Constructor<NotificationDto>? = null

  override fun toString(): String {
    // Capacity 37 is the exact length of GeneratedJsonAdapter(NotificationDto): 21 + 15 + 1
    // characters.
    return buildString(37) {
        append("GeneratedJsonAdapter(").append("NotificationDto").append(')') }
  }

  override fun fromJson(reader: JsonReader): NotificationDto? {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var thumbnailUrl: String? = null
    var linkUrl: String? = null
    var isRead: Boolean? = null
    var encodedProduct: String? = null
    var startDate: String? = null

    // Starts with all bits set; clearing bit 2, 3 or 6 records that description, thumbnailUrl or
    // encodedProduct was present, matching their parameter positions, while required fields leave
    // the mask alone.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required field fails here with unexpectedNull, while an
          // absent one fails later with missingProperty.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          thumbnailUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          linkUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkUrl",
              "linkUrl", reader)
        }
        5 -> {
          isRead = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRead", "isRead",
              reader)
        }
        6 -> {
          encodedProduct = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000040.inv()
        }
        7 -> {
          startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
              "startDate", reader)
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffb3 is -1 with bits 2, 3 and 6 cleared (0x4 + 0x8 + 0x40 = 0x4C), meaning all three
    // optional fields were seen, so the plain constructor is enough.
    if (mask == 0xffffffb3.toInt()) {
      return NotificationDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description,
        thumbnailUrl = thumbnailUrl,
        linkUrl = linkUrl ?: throw Util.missingProperty("linkUrl", "linkUrl", reader),
        isRead = isRead ?: throw Util.missingProperty("isRead", "isRead", reader),
        encodedProduct = encodedProduct,
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader)
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NotificationDto> =
          this.constructorRef ?: NotificationDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Set mask bits ask the constructor to use that parameter's default; for example, omitting
      // only thumbnailUrl leaves mask 0xffffffbb, so bit 3 stays set and thumbnailUrl gets its
      // default, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        description,
        thumbnailUrl,
        linkUrl ?: throw Util.missingProperty("linkUrl", "linkUrl", reader),
        isRead ?: throw Util.missingProperty("isRead", "isRead", reader),
        encodedProduct,
        startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        mask,

        null
      )
    }
  }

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

    writer.name("thumbnailUrl")
    nullableStringAdapter.toJson(writer, value_.thumbnailUrl)

    writer.name("linkUrl")
    stringAdapter.toJson(writer, value_.linkUrl)

    writer.name("isRead")
    booleanAdapter.toJson(writer, value_.isRead)

    writer.name("encodedProduct")
    nullableStringAdapter.toJson(writer, value_.encodedProduct)

    writer.name("startDate")
    stringAdapter.toJson(writer, value_.startDate)

    writer.endObject()
  }
}
