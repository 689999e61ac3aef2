/*
 * Turns RecommendedReadingItemDto into a JSON object with richTextTitle, linkKind and image keys,
 * and back again. Delegate adapters, created once in the constructor, read and write each value.
 * fromJson clears a mask bit for each key it meets and skips unknown keys. After the object
 * closes, it builds the item directly if every key was present. Otherwise it uses a reflectively
 * found defaults constructor that the adapter caches.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * { // RecommendedReadingItem
 *   richTextTitle = string
 *   linkKind = RecommendedReadingLinkKind
 *   image = Image
 * }
 */
public class RecommendedReadingItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RecommendedReadingItemDto>() {
  /**
   * Indexes from selectName follow this order: richTextTitle 0, linkKind 1, image 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("richTextTitle", "linkKind",
      "image")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "richTextTitle")

  /**
   * This enum is not code-generated, so the adapter comes from Moshi's built-in enum handling.
   */
  private val nullableRecommendedReadingLinkKindAdapter:
      JsonAdapter<RecommendedReadingLinkKind?> =
      moshi.adapter(RecommendedReadingLinkKind::class.java, emptySet(), "linkKind")

  private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(ImageDto::class.java,
      emptySet(), "image")

  @Volatile
  private var constructorRef: Constructor<RecommendedReadingItemDto>? = null

  override fun fromJson(reader: JsonReader): RecommendedReadingItemDto {
    var richTextTitle: String? = null
    var linkKind: RecommendedReadingLinkKind? = null
    var image: ImageDto? = null
    // -1 sets every bit. Each key read clears its own bit, 0x1, 0x2 or 0x4.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          richTextTitle = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          linkKind = nullableRecommendedReadingLinkKindAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          image = nullableImageDtoAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped, so an object with extra fields still decodes.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all three keys gives ~0x7. If image is missing, bit 0x4 stays set, the mask is ~0x3,
    // and the image takes its default.
    if (mask == 0x7.inv()) {
      return RecommendedReadingItemDto(
          richTextTitle = richTextTitle,
          linkKind = linkKind,
          image = image,
      )
    } else {
      // The mask and marker types are appended to match the constructor Kotlin generates for
      // default arguments. The result is stored for later calls.
      val localConstructor: Constructor<RecommendedReadingItemDto> = this.constructorRef ?:
          RecommendedReadingItemDto::class.java.getDeclaredConstructor(String::class.java,
          RecommendedReadingLinkKind::class.java, ImageDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The marker argument is null. Only the mask decides which defaults apply.
      return localConstructor.newInstance(
          richTextTitle,
          linkKind,
          image,
          mask,
          null,
      )
    }
  }

  /**
   * Keys are written in a fixed order, whatever order they had when read.
   */
  override fun toJson(writer: JsonWriter, value_: RecommendedReadingItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("richTextTitle")
    nullableStringAdapter.toJson(writer, value_.richTextTitle)
    writer.name("linkKind")
    nullableRecommendedReadingLinkKindAdapter.toJson(writer, value_.linkKind)
    writer.name("image")
    nullableImageDtoAdapter.toJson(writer, value_.image)
    writer.endObject()
  }

  /**
   * A capacity of 47 is exactly the length of the text built.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RecommendedReadingItemDto").append(')') }
}
