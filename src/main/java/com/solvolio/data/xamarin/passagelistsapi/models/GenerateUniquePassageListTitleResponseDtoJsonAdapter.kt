/*
 * Reads and writes the JSON form of GenerateUniquePassageListTitleResponseDto, which has one
 * optional key, newTitle, through Moshi's String adapter. fromJson records in a bit mask whether
 * the key appeared. It uses the plain constructor when the key was present and a reflective
 * constructor that fills in the default otherwise, and toJson writes the key back.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GenerateUniquePassageListTitleResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GenerateUniquePassageListTitleResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("newTitle")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "newTitle")

  @Volatile
  private var constructorRef: Constructor<GenerateUniquePassageListTitleResponseDto>? = null

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("GenerateUniquePassageListTitleResponseDto")
      append(')')
  }

  override fun fromJson(reader: JsonReader): GenerateUniquePassageListTitleResponseDto {
    var newTitle: String? = null
    // Every bit starts set, and bit 0 is cleared once newTitle is read, even when its value is
    // JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          newTitle = nullableStringAdapter.fromJson(reader)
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
    // The mask equals 0xfffffffe only when the key was present, so the direct constructor runs; a
    // missing key leaves -1 and falls through.
    if (mask0 == 0xfffffffe.toInt()) {
      return GenerateUniquePassageListTitleResponseDto(
        newTitle
      )
    } else {
      // The Kotlin defaults constructor takes the property, the mask (a set bit asks for that
      // parameter's default) and a marker passed as null; it is looked up once and kept in the
      // volatile field.
      val localConstructor: Constructor<GenerateUniquePassageListTitleResponseDto> =
          constructorRef ?:
          GenerateUniquePassageListTitleResponseDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
      return localConstructor.newInstance(
        newTitle,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GenerateUniquePassageListTitleResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("newTitle")
    nullableStringAdapter.toJson(writer, value_.newTitle)
    writer.endObject()
  }
}
