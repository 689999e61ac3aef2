/*
 * Converts GetSermonRichTextContentRequestDto to and from JSON objects with the keys "id" and
 * "contentOnly", passing each value to a nullable adapter taken from the Moshi instance. While
 * reading, a bit mask records which keys appeared. When both appeared, the plain constructor is
 * called. Otherwise a reflective defaults constructor is looked up, cached in constructorRef and
 * called with the mask, so absent properties take their declared defaults.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GetSermonRichTextContentRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSermonRichTextContentRequestDto>() {
  /**
   * selectName returns the position of a matched key in this list, so this order must match the
   * numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "contentOnly")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "contentOnly")

  @Volatile
  private var constructorRef: Constructor<GetSermonRichTextContentRequestDto>? = null

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("GetSermonRichTextContentRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetSermonRichTextContentRequestDto {
    var id: String? = null
    var contentOnly: Boolean? = null
    // All bits start set, and reading a key clears its bit: bit 0 for id and bit 1 for
    // contentOnly. A key whose JSON value is null still clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          contentOnly = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if only "id" is present, the mask is 0xfffffffe, so the else branch runs and the
    // still-set bit 1 tells the constructor to default contentOnly.
    if (mask0 == 0xfffffffc.toInt()) {
      return GetSermonRichTextContentRequestDto(
          id = id,
          contentOnly = contentOnly,
      )
    } else {
      val localConstructor: Constructor<GetSermonRichTextContentRequestDto> =
          this.constructorRef ?:
              GetSermonRichTextContentRequestDto::class.java.getDeclaredConstructor(
              String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          contentOnly,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetSermonRichTextContentRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("contentOnly")
    nullableBooleanAdapter.toJson(writer, value_.contentOnly)
    writer.endObject()
  }
}
