/*
 * Converts ComparisonDiffSegmentDto to and from JSON, with offset and length sharing one nullable
 * Int adapter and removed using a String adapter. fromJson tracks which keys were present in a
 * bitmask and skips unknown keys. It uses the primary constructor when all three keys appeared,
 * and otherwise a cached reflective defaults constructor.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ComparisonDiffSegmentDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ComparisonDiffSegmentDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("offset", "length", "removed")

  /**
   * Uses the boxed Int type so that JSON null maps to Kotlin null; the same adapter serves both
   * offset and length.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "offset")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "removed")

  @Volatile
  private var constructorRef: Constructor<ComparisonDiffSegmentDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ComparisonDiffSegmentDto)"

  override fun fromJson(reader: JsonReader): ComparisonDiffSegmentDto? {
    var offset: Int? = null
    var length: Int? = null
    var removed: String? = null
    // Bits 0 to 2 stand for offset, length and removed, and each is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          offset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          length = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          removed = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all three present the mask is 0xfffffff8. JSON lacking removed leaves bit 2 set
    // (0xfffffffc) and takes the reflective path.
    return if (mask0 == 0xfffffff8.toInt()) {
      ComparisonDiffSegmentDto(
          offset = offset,
          length = length,
          removed = removed
      )
    } else {
      // Parameter types are boxed Int, boxed Int, String, the primitive mask and the marker,
      // matching the defaults constructor; the result is cached after the first lookup.
      val localConstructor: Constructor<ComparisonDiffSegmentDto> = this.constructorRef ?:
          ComparisonDiffSegmentDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          offset,
          length,
          removed,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ComparisonDiffSegmentDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value_.offset)
    writer.name("length")
    nullableIntAdapter.toJson(writer, value_.length)
    writer.name("removed")
    nullableStringAdapter.toJson(writer, value_.removed)
    writer.endObject()
  }
}
