/*
 * Reads and writes SectionErrorDto as a JSON object with a single codes key. Its value is parsed
 * as a list of strings by the adapter Moshi builds for that parameterized type. fromJson records
 * in mask0 whether codes appeared. If it did not, fromJson calls the default-argument constructor,
 * found by reflection and kept in constructorRef.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SectionErrorDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SectionErrorDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("codes")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "codes")

  @Volatile
  private var constructorRef: Constructor<SectionErrorDto>? = null

  /**
   * A capacity of 37 covers the 21-character prefix, the 15-character name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SectionErrorDto").append(')') }

  override fun fromJson(reader: JsonReader): SectionErrorDto {
    var codes: List<String>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          codes = nullableListOfStringAdapter.fromJson(reader)
          // There is only one defaulted parameter, so assigning 0xfffffffe is the same as clearing
          // bit 0. If codes is repeated, the last list wins.
          mask0 = 0xfffffffe.toInt()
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
      return SectionErrorDto(
          codes = codes,
      )
    } else {
      // Reached only when codes is absent: mask0 stays -1 and the constructor supplies the null
      // default.
      val localConstructor: Constructor<SectionErrorDto>? = constructorRef
      val constructorToUse =
          if (localConstructor == null) {
            val constructorType = SectionErrorDto::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorType
            constructorType
          } else {
            localConstructor
          }
      return constructorToUse.newInstance(
          codes,
          mask0,
          /* DefaultConstructorMarker */ null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SectionErrorDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("codes")
    nullableListOfStringAdapter.toJson(writer, value_.codes)
    writer.endObject()
  }
}
