/*
 * Serializes StartGroupTemplatePlanResponseDto as a JSON object with one optional, nullable
 * documentId string. fromJson tracks in a bitmask whether documentId was read. It then calls
 * either the public constructor or, when the key was absent, the synthetic defaults constructor
 * found by reflection and cached in constructorRef. toJson always writes the documentId key.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class StartGroupTemplatePlanResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartGroupTemplatePlanResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "documentId")

  @Volatile
  private var constructorRef: Constructor<StartGroupTemplatePlanResponseDto>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("StartGroupTemplatePlanResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): StartGroupTemplatePlanResponseDto {
    var documentId: String? = null
    reader.beginObject()
    // The value -1 starts with every bit set, and bit 0 stands for documentId still needing its
    // default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documentId = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null also clears the bit, so the DTO gets null directly: -1 and
          // 0xfffffffe leaves -2, which matches the check below.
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
      StartGroupTemplatePlanResponseDto(
          documentId = documentId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<StartGroupTemplatePlanResponseDto> =
          this.constructorRef ?:
          StartGroupTemplatePlanResponseDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Passing mask -1 with bit 0 set makes the constructor apply the declared default of null,
      // and the trailing null fills the marker parameter.
      localConstructor.newInstance(
          documentId,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: StartGroupTemplatePlanResponseDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    nullableStringAdapter.toJson(writer, value_.documentId)
    writer.endObject()
  }
}
