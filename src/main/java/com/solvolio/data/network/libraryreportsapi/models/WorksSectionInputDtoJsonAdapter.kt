/*
 * Reads and writes WorksSectionInputDto as a JSON object with the keys limit, next and
 * citationFormat. fromJson consumes the keys in any order, discards unknown names together with
 * their values, and records each key it saw in a three-bit mask. Complete input uses the plain
 * constructor, and partial input uses a reflected defaults constructor cached in constructorRef.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorksSectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorksSectionInputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "next", "citationFormat")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  /**
   * This adapter is shared by next and citationFormat, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<WorksSectionInputDto>? = null

  /**
   * 42 = 21 + 20 + 1, the exact length of the result.
   */
  override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("WorksSectionInputDto").append(')') }

  override fun fromJson(reader: JsonReader): WorksSectionInputDto {
    var limit: Int? = null
    var next: String? = null
    var citationFormat: String? = null
    // Bits 0, 1 and 2 clear as limit, next and citationFormat are read, in that order of bits.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        2 -> {
          citationFormat = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffb).toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has the low three bits clear, which means every key was seen. For example, input
    // with only limit gives 0xfffffffe, so the reflective path runs.
    if (mask0 == (0xfffffff8).toInt()) {
      return WorksSectionInputDto(
          limit, next, citationFormat
      )
    }
    // The parameter types must match the constructor exactly: a boxed Integer for limit, then two
    // Strings, the int mask and the marker.
    val localConstructor = constructorRef
        ?: WorksSectionInputDto::class.java
            .getDeclaredConstructor(java.lang.Integer::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
    return localConstructor.newInstance(
        limit, next, citationFormat, mask0, /* DefaultConstructorMarker */ null)
  }

  override fun toJson(writer: JsonWriter, value_: WorksSectionInputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The three keys are always written in this fixed order, whatever order they were read in.
    writer.beginObject()
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("citationFormat")
    nullableStringAdapter.toJson(writer, value_.citationFormat)
    writer.endObject()
  }
}
