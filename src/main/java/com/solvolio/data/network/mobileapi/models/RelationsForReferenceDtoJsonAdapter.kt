/*
 * Converts RelationsForReferenceDto to and from a JSON object with the keys compactRichText,
 * fullRichText and upsellMessage, passing each value to an adapter obtained from Moshi. fromJson
 * reads the keys in any order and keeps a bit mask of which defaulted properties appeared. It then
 * calls the primary constructor, or, if a defaulted key was absent, a default-arguments
 * constructor that it looks up by reflection and caches in constructorRef. toJson writes all three
 * keys in a fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelationsForReferenceDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RelationsForReferenceDto>() {
  /**
   * selectName returns the position of a name in this list, so cases 0, 1 and 2 in fromJson must
   * follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("compactRichText", "fullRichText",
      "upsellMessage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "compactRichText")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fullRichText")

  private val nullableUpsellMessageDtoAdapter: JsonAdapter<UpsellMessageDto?> =
      moshi.adapter(UpsellMessageDto::class.java, emptySet(), "upsellMessage")

  @Volatile
  private var constructorRef: Constructor<RelationsForReferenceDto>? = null

  /**
   * Capacity 46 is the exact length: 21 characters of prefix, 24 for the class name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RelationsForReferenceDto").append(')') }

  override fun fromJson(reader: JsonReader): RelationsForReferenceDto {
    var compactRichText: String? = null
    var fullRichText: String? = null
    var upsellMessage: UpsellMessageDto? = null
    // Every bit starts set; reading fullRichText clears bit 1 and reading upsellMessage clears bit
    // 2, so a bit still set means that property takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws here at once, while an absent key is only reported after
        // endObject.
        0 -> compactRichText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "compactRichText", "compactRichText", reader)
        1 -> {
          fullRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          upsellMessage = nullableUpsellMessageDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both optional keys were read and no
    // defaults are needed.
    if (mask0 == 0xfffffff9.toInt()) {
      return RelationsForReferenceDto(
        compactRichText = compactRichText ?: throw Util.missingProperty("compactRichText",
            "compactRichText", reader),
        fullRichText = fullRichText,
        upsellMessage = upsellMessage
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructorRef = this.constructorRef ?:
          RelationsForReferenceDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, UpsellMessageDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructorRef.newInstance(
        compactRichText ?: throw Util.missingProperty("compactRichText", "compactRichText",
            reader),
        fullRichText,
        upsellMessage,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RelationsForReferenceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("compactRichText")
    stringAdapter.toJson(writer, value_.compactRichText)
    writer.name("fullRichText")
    nullableStringAdapter.toJson(writer, value_.fullRichText)
    writer.name("upsellMessage")
    nullableUpsellMessageDtoAdapter.toJson(writer, value_.upsellMessage)
    writer.endObject()
  }
}
