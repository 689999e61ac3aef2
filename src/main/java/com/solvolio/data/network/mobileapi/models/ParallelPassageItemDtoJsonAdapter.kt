/*
 * Converts ParallelPassageItemDto to and from JSON objects with Moshi, using three delegate
 * adapters fetched once from the Moshi instance. fromJson gathers values by option index and
 * tracks in mask0 which of the four nullable, defaulted properties appeared. It then chooses
 * between the plain constructor and a cached reflective defaults constructor; only compactRichText
 * is required. toJson emits the five properties in a fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ParallelPassageItemDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ParallelPassageItemDto>() {
  /**
   * Order matches the when indices 0 to 4 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceTitle",
      "compactRichText", "fullRichText", "upsellMessage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "compactRichText")

  private val nullableUpsellMessageDtoAdapter: JsonAdapter<UpsellMessageDto?> =
      moshi.adapter(UpsellMessageDto::class.java, emptySet(), "upsellMessage")

  /**
   * Looked up lazily and shared across threads; a concurrent first use just repeats the reflection
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ParallelPassageItemDto>? = null

  /**
   * 44 is the 22-character class name plus 21 + 1 characters of wrapper text.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ParallelPassageItemDto").append(')') }

  override fun fromJson(reader: JsonReader): ParallelPassageItemDto {
    var resourceId: String? = null
    var resourceTitle: String? = null
    var compactRichText: String? = null
    var fullRichText: String? = null
    var upsellMessage: UpsellMessageDto? = null
    // Bits 0, 1, 3 and 4 track resourceId, resourceTitle, fullRichText and upsellMessage; bit 2
    // stays set because compactRichText has no default.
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
          resourceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          resourceTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          // An explicit null for compactRichText throws here; an absent one throws after the loop.
          compactRichText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("compactRichText", "compactRichText", reader)
        }
        3 -> {
          fullRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          upsellMessage = nullableUpsellMessageDtoAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
      }
    }
    reader.endObject()
    // -1 with 1+2+8+16 = 27 (0x1b) cleared gives 0xffffffe4, meaning every defaulted property was
    // present.
    if (mask0 == 0xffffffe4.toInt()) {
      // All parameters with defaults are present.
      return ParallelPassageItemDto(
          resourceId = resourceId,
          resourceTitle = resourceTitle,
          compactRichText = compactRichText ?: throw Util.missingProperty("compactRichText", "compactRichText", reader),
          fullRichText = fullRichText,
          upsellMessage = upsellMessage
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ParallelPassageItemDto> =
          this.constructorRef ?: ParallelPassageItemDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, UpsellMessageDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits make the synthetic constructor apply the null defaults, so the result matches
      // passing the collected nulls; e.g. mask0 is 0xffffffe5 when only resourceId is missing.
      return localConstructor.newInstance(
          resourceId,
          resourceTitle,
          compactRichText ?: throw Util.missingProperty("compactRichText", "compactRichText", reader),
          fullRichText,
          upsellMessage,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null value rather than writing null, so callers needing nullable output must wrap
   * the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: ParallelPassageItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.name("resourceTitle")
    nullableStringAdapter.toJson(writer, value_.resourceTitle)
    writer.name("compactRichText")
    stringAdapter.toJson(writer, value_.compactRichText)
    writer.name("fullRichText")
    nullableStringAdapter.toJson(writer, value_.fullRichText)
    writer.name("upsellMessage")
    nullableUpsellMessageDtoAdapter.toJson(writer, value_.upsellMessage)
    writer.endObject()
  }
}
