/*
 * Moshi adapter mapping GetRichTextResponseDto to and from a JSON object with the keys resourceId
 * and richTextContent. fromJson clears one mask bit for each key it meets. It then builds the
 * object directly when both keys were present, or otherwise through a cached reflective
 * default-argument constructor. Unknown keys are skipped, and toJson writes both keys in order.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GetRichTextResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetRichTextResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "richTextContent")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceId")

  @Volatile
  private var constructorRef: Constructor<GetRichTextResponseDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GetRichTextResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetRichTextResponseDto {
    var resourceId: String? = null
    var richTextContent: String? = null
    // Bit 0 tracks resourceId and bit 1 tracks richTextContent; a set bit means that parameter
    // falls back to its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          resourceId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          richTextContent = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has both low bits clear, so it means both keys were read; for example, only
    // resourceId present gives 0xfffffffe and takes the reflective path.
    if (mask == 0xfffffffc.toInt()) {
      return GetRichTextResponseDto(
          resourceId = resourceId,
          richTextContent = richTextContent
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GetRichTextResponseDto> = this.constructorRef ?:
          GetRichTextResponseDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Arguments for unseen keys are null here, and the set mask bits make the constructor apply
      // the declared defaults instead.
      return localConstructor.newInstance(
          resourceId,
          richTextContent,
          mask,
          null
      )
    }
  }

  /**
   * A null value throws; wrapping the adapter with nullSafe() writes JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: GetRichTextResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.name("richTextContent")
    nullableStringAdapter.toJson(writer, value_.richTextContent)
    writer.endObject()
  }
}
