/*
 * Reads and writes ReadingProgressNormalizedRangeDto as a JSON object with the keys start and end.
 * fromJson records in a bit mask which keys appeared. When both appeared it uses the plain
 * constructor; otherwise it uses the default-argument constructor, looked up by reflection and
 * cached. toJson always writes both keys, nulls included.
 */
package com.solvolio.commonlogos.readingprogress

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ReadingProgressNormalizedRangeDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReadingProgressNormalizedRangeDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("start", "end")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "startNormalizedOffset")

  @Volatile
  private var constructorRef: Constructor<ReadingProgressNormalizedRangeDto>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ReadingProgressNormalizedRangeDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ReadingProgressNormalizedRangeDto {
    var startNormalizedOffset: Int? = null
    var endNormalizedOffset: Int? = null
    // All bits start set. Bit 0 stands for start and bit 1 for end, and each bit is cleared when
    // its key is read, even if the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          startNormalizedOffset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          endNormalizedOffset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared gives -4 (0xfffffffc). If only start is present the mask stays -2, so the
    // reflective path runs.
    if (mask0 == 0xfffffffc.toInt()) {
      return ReadingProgressNormalizedRangeDto(
          startNormalizedOffset = startNormalizedOffset, 
          endNormalizedOffset = endNormalizedOffset
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var constructorRef = this.constructorRef
      // The constructor lookup runs once and is kept in the volatile field; a race between threads
      // only repeats the lookup.
      if (constructorRef == null) {
        constructorRef =
            (ReadingProgressNormalizedRangeDto::class.java.getDeclaredConstructor(java.lang.Integer::class.javaObjectType, java.lang.Integer::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
      }
      // The mask tells that constructor which arguments to replace with their declared defaults;
      // the trailing null fills the marker parameter.
      return constructorRef.newInstance(startNormalizedOffset, endNormalizedOffset,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReadingProgressNormalizedRangeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    nullableIntAdapter.toJson(writer, value_.startNormalizedOffset)
    writer.name("end")
    nullableIntAdapter.toJson(writer, value_.endNormalizedOffset)
    writer.endObject()
  }
}
