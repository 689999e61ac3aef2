/*
 * Reads and writes ConvertBibliaUrlToReferenceResponseDto as a JSON object with a single position
 * key, and a BibliaUrlPositionDto adapter from Moshi handles the nested object. fromJson skips any
 * other keys and notes in bit 0 of mask0 whether position appeared. It then builds the DTO
 * directly, or through the defaults constructor, which is found by reflection on first need and
 * kept in constructorRef. toJson passes the nested value to the same adapter.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ConvertBibliaUrlToReferenceResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConvertBibliaUrlToReferenceResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("position")

  /**
   * This adapter is resolved once at construction, so the Moshi instance must be able to supply an
   * adapter for BibliaUrlPositionDto, and the nested JSON format is defined by that adapter, not
   * here.
   */
  private val nullableBibliaUrlPositionDtoAdapter: JsonAdapter<BibliaUrlPositionDto?> =
      moshi.adapter(BibliaUrlPositionDto::class.java, emptySet(), "position")

  @Volatile
  private var constructorRef: Constructor<ConvertBibliaUrlToReferenceResponseDto>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(ConvertBibliaUrlToReferenceResponseDto)".toString()

  override fun fromJson(reader: JsonReader): ConvertBibliaUrlToReferenceResponseDto {
    var position: BibliaUrlPositionDto? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          //position
          position = nullableBibliaUrlPositionDtoAdapter.fromJson(reader)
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
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ConvertBibliaUrlToReferenceResponseDto(
          position = position
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // The signature matches the defaults constructor: the position argument, then the Int
        // default mask, then the marker parameter, which the call below passes as null.
        localConstructor =
            ConvertBibliaUrlToReferenceResponseDto::class.java.getDeclaredConstructor(BibliaUrlPositionDto::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      localConstructor.newInstance(
          position,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConvertBibliaUrlToReferenceResponseDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("position")
    nullableBibliaUrlPositionDtoAdapter.toJson(writer, value_.position)
    writer.endObject()
  }
}
