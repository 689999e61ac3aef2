/*
 * Reads and writes ChristianHistorySectionInputDto as a JSON object with the keys limit and next,
 * using nullable Int and String adapters from Moshi. Keys found while reading are tracked in
 * mask0. When both appear the primary constructor is called; otherwise the reflected
 * default-argument constructor fills in the missing ones.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChristianHistorySectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChristianHistorySectionInputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "next")

  /**
   * javaObjectType asks Moshi for the boxed Integer adapter, which accepts a JSON null for the
   * nullable limit.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<ChristianHistorySectionInputDto>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("ChristianHistorySectionInputDto").append(')')
    }

  override fun fromJson(reader: JsonReader): ChristianHistorySectionInputDto {
    var limit: Int? = null
    var next: String? = null
    // Starts with every bit set. Bit 0 clears when limit is read and bit 1 when next is read, even
    // if the value read is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // ~3 means both bits were cleared. With only next in the input, mask0 = -1 and ~2 keeps bit 0
    // set, so the synthetic constructor gives limit its default of null.
    if (mask0 == 3.inv()) {
      return ChristianHistorySectionInputDto(
        limit = limit,
        next = next,
      )
    } else {
      val localConstructor: Constructor<ChristianHistorySectionInputDto> =
          this.constructorRef ?:
          ChristianHistorySectionInputDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          limit,
          next,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChristianHistorySectionInputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both keys are always named. A null value goes through the nullable adapter, and whether it
    // appears in the output depends on the writer's serializeNulls setting.
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
