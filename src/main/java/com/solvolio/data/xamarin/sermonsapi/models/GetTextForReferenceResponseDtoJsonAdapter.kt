/*
 * Converts GetTextForReferenceResponseDto to and from a JSON object whose only recognized key is
 * "text", and that key's value goes through the nullable ResourceReferenceTextDto adapter. Other
 * keys are skipped together with their values. When "text" is missing, fromJson falls back to the
 * reflective defaults constructor, caching it in constructorRef and passing the remaining mask so
 * the property gets its default.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GetTextForReferenceResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetTextForReferenceResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val nullableResourceReferenceTextDtoAdapter: JsonAdapter<ResourceReferenceTextDto?> =
      moshi.adapter(ResourceReferenceTextDto::class.java, emptySet(), "text")

  @Volatile
  private var constructorRef: Constructor<GetTextForReferenceResponseDto>? = null

  /**
   * The capacity of 52 matches the built string exactly: 21 for the prefix, 30 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GetTextForReferenceResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetTextForReferenceResponseDto {
    var text: ResourceReferenceTextDto? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = nullableResourceReferenceTextDtoAdapter.fromJson(reader)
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
    if (mask0 == 0xfffffffe.toInt()) {
      return GetTextForReferenceResponseDto(
          text = text,
      )
    } else {
      val localConstructor: Constructor<GetTextForReferenceResponseDto> =
          this.constructorRef ?:
              GetTextForReferenceResponseDto::class.java.getDeclaredConstructor(
              ResourceReferenceTextDto::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          text,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetTextForReferenceResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    // A null text is still handed to the nested adapter under its name, rather than being left out
    // at this point.
    nullableResourceReferenceTextDtoAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
