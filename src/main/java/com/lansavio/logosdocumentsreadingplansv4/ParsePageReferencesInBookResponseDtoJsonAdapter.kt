/*
 * Reads and writes ParsePageReferencesInBookResponseDto as a JSON object through Moshi, with each
 * property handled by a nullable child adapter taken from the Moshi instance at construction.
 * fromJson matches names against a fixed option table and records the properties it sees in a bit
 * mask. It then builds the object with the plain constructor, or, when a property was absent,
 * through a cached reflective constructor that applies defaults.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ParsePageReferencesInBookResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ParsePageReferencesInBookResponseDto>() {
  /**
   * Indices 0, 1 and 2 follow this name order and are the cases matched in fromJson, so reordering
   * these names would misroute values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("invalid", "references",
      "minutes")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "invalid")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "references")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "minutes")

  /**
   * Filled on the first object that lacks a property and reused after that; if two threads race,
   * each only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ParsePageReferencesInBookResponseDto>? = null

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ParsePageReferencesInBookResponseDto").append(')')
   }

  override fun fromJson(reader: JsonReader): ParsePageReferencesInBookResponseDto {
    var invalid: Boolean? = null
    var references: List<String>? = null
    var minutes: Int? = null
    // One bit per property, all set at the start; a bit still set tells the default-argument
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            invalid = nullableBooleanAdapter.fromJson(reader)
            // Clearing bit 0 marks invalid as present; a JSON null counts as present too and
            // yields null.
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
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 0 to 2 are all cleared; for example, with only references sent, mask0
    // is 0xfffffffd, so invalid and minutes fall back to their null defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ParsePageReferencesInBookResponseDto(
          invalid = invalid,
          references = references,
          minutes = minutes
      )
    }
    val localConstructor: Constructor<ParsePageReferencesInBookResponseDto> = constructorRef ?:
        ParsePageReferencesInBookResponseDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
         List::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Call the synthetic constructor with the parameters
    return localConstructor.newInstance(
        invalid,
        references,
        minutes,
        mask0,
        null)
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
