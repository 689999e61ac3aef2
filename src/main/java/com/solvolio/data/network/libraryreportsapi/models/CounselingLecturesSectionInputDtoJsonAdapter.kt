/*
 * Converts CounselingLecturesSectionInputDto to and from a JSON object with limit and next keys.
 * fromJson reads both keys into locals and clears one mask bit per key found. If both keys are
 * present it calls the plain constructor; otherwise a reflective constructor, cached after first
 * use, fills in the defaults. toJson writes both keys in order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CounselingLecturesSectionInputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CounselingLecturesSectionInputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "next")

  /**
   * The boxed Integer keeps a missing or null limit as null, and the constructor lookup below uses
   * java.lang.Integer to match it.
   */
  private val intAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<CounselingLecturesSectionInputDto>? = null

  /**
   * 55 is 21 prefix characters, plus the 33-character type name, plus the closing parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("CounselingLecturesSectionInputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): CounselingLecturesSectionInputDto {
    var limit: Int? = null
    var next: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          limit = intAdapter.fromJson(reader)
          mask = mask and 0b11111111111111111111111111111110.toInt()
        }
        1 -> {
          next = stringAdapter.fromJson(reader)
          mask = mask and 0b11111111111111111111111111111101.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object leaves the mask at -1 and goes to the default-filling constructor; only when
    // both keys were read does the mask end in 11111100.
    return if (mask == 0b11111111111111111111111111111100.toInt()) {
      CounselingLecturesSectionInputDto(
              limit = limit,
              next = next,
          )
    } else {
      val localConstructor: Constructor<CounselingLecturesSectionInputDto> =
          this.constructorRef ?: CounselingLecturesSectionInputDto::class.java.getDeclaredConstructor(
              java.lang.Integer::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      val DtoObject: CounselingLecturesSectionInputDto = localConstructor.newInstance(
          limit, next, mask, null)
      DtoObject
    }
  }

  override fun toJson(writer: JsonWriter, value_: CounselingLecturesSectionInputDto?) {
    // A null top-level value throws here; wrapping the adapter with nullSafe lets null be written
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.name("next")
    stringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
