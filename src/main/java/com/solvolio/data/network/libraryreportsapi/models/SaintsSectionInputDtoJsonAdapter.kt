/*
 * Maps SaintsSectionInputDto to and from a JSON object with the keys limit and next. fromJson
 * records each key it sees in a bit mask and builds the object directly only if both keys were
 * present. Otherwise it uses a reflected default-argument constructor cached in constructorRef.
 * toJson writes limit, then next.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SaintsSectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SaintsSectionInputDto>() {
  private val reader: JsonReader.Options = JsonReader.Options.of("limit", "next")

  /**
   * The boxed Integer type lets a JSON null be read as a null Int instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<SaintsSectionInputDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SaintsSectionInputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): SaintsSectionInputDto {
     var limit: Int? = null
    var next: String? = null
    // Bit 0 is limit and bit 1 is next; a cleared bit means the key was read, even if its value
    // was null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.reader)) {
        -1 -> {
          // Keys other than limit and next are ignored together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"limit":20} leaves mask0 at 0xfffffffe, not 0xfffffffc, so the reflected
    // constructor receives 20 and the mask, and next falls back to its default of null.
    return if (mask0 == 0xfffffffc.toInt()) {
      SaintsSectionInputDto(
          limit = limit,
          next = next,
      )
    } else {
      val localConstructor: Constructor<SaintsSectionInputDto> =
        this.constructorRef ?:
          SaintsSectionInputDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          limit,
          next,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SaintsSectionInputDto?): Unit {
    // A null DTO throws instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
