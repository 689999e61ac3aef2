/*
 * Reads and writes GetSermonRichTextContentResponseDto as a JSON object with the single key
 * "content", using a nullable string adapter from Moshi. fromJson clears bit 0 of a mask when that
 * key is read. If the key was read, the plain constructor is used. Otherwise the defaults
 * constructor is looked up by reflection, stored in constructorRef and called with the mask and a
 * null marker.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GetSermonRichTextContentResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSermonRichTextContentResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "content")

  @Volatile
  private var constructorRef: Constructor<GetSermonRichTextContentResponseDto>? = null

  /**
   * The capacity of 57 is the exact length: 21 characters for the prefix, 35 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("GetSermonRichTextContentResponseDto")
      append(')') }

  override fun fromJson(reader: JsonReader): GetSermonRichTextContentResponseDto {
    var content: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of 0xfffffffe means bit 0 was cleared, so "content" appeared in the input, possibly
    // with a null value.
    if (mask0 == 0xfffffffe.toInt()) {
      return GetSermonRichTextContentResponseDto(
          content = content,
      )
    } else {
      val localConstructor: Constructor<GetSermonRichTextContentResponseDto> =
          this.constructorRef ?:
              GetSermonRichTextContentResponseDto::class.java.getDeclaredConstructor(
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(
          content,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetSermonRichTextContentResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
