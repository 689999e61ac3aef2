/*
 * Reads and writes ParsePageReferencesInBookResponseDto as a JSON object with the keys invalid,
 * references and minutes, all nullable and defaulted. fromJson clears one mask bit for each key it
 * sees. It uses the plain constructor only when all three keys appeared. Otherwise it calls
 * Kotlin's default-argument constructor by reflection, so absent keys get their defaults.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParsePageReferencesInBookResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ParsePageReferencesInBookResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("invalid", "references", "minutes")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "invalid")

  /**
   * The adapter is built from a parameterized List<String> type, so Moshi also resolves an adapter
   * for the element type.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "references")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "minutes")

  @Volatile
  private var constructorRef: Constructor<ParsePageReferencesInBookResponseDto>? = null

  /**
   * 58 characters: 21 for the prefix, 36 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ParsePageReferencesInBookResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): ParsePageReferencesInBookResponseDto {
    var invalid: Boolean? = null
    var references: List<String>? = null
    var minutes: Int? = null
    // Bits 0, 1 and 2 map to invalid, references and minutes; -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is stored as null but still clears the bit, so it counts as present.
          invalid = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          references = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          minutes = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All defaulted properties were present, so the primary constructor can be used directly
    return if (mask0 == 0xfffffff8.toInt()) {
      ParsePageReferencesInBookResponseDto(
        invalid = invalid,
        references = references,
        minutes = minutes
      )
    } else {
      // The constructor is looked up once and cached in the volatile field.
      val localConstructor =
          this.constructorRef ?: ParsePageReferencesInBookResponseDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          List::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          invalid,
          references,
          minutes,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ParsePageReferencesInBookResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invalid")
    nullableBooleanAdapter.toJson(writer, value_.invalid)
    writer.name("references")
    nullableListOfStringAdapter.toJson(writer, value_.references)
    writer.name("minutes")
    nullableIntAdapter.toJson(writer, value_.minutes)
    writer.endObject()
  }
}
