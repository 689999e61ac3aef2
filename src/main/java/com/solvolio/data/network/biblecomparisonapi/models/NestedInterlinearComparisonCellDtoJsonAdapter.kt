/*
 * Reads and writes NestedInterlinearComparisonCellDto as a JSON object with Moshi. One nullable
 * Int adapter serves both column fields, and a list adapter handles segments. fromJson records
 * each key it finds as a cleared bit in mask0. It then uses the ordinary constructor when all
 * three keys are present. Otherwise it uses a cached reflective constructor that applies the
 * declared defaults for the missing ones.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NestedInterlinearComparisonCellDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NestedInterlinearComparisonCellDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("innerColumnId", "innerColumnSpan",
      "segments")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "innerColumnId")

  /**
   * The element type is given explicitly through Types.newParameterizedType, so Moshi builds a
   * list adapter for InterlinearComparisonSegmentDto.
   */
  private val nullableListOfInterlinearComparisonSegmentDtoAdapter:
      JsonAdapter<List<InterlinearComparisonSegmentDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      InterlinearComparisonSegmentDto::class.java), emptySet(), "segments")

  @Volatile
  private var constructorRef: Constructor<NestedInterlinearComparisonCellDto>? = null

  /**
   * The capacity of 56 equals the length of the finished string.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("NestedInterlinearComparisonCellDto").append(')') }

  override fun fromJson(reader: JsonReader): NestedInterlinearComparisonCellDto {
    var innerColumnId: Int? = null
    var innerColumnSpan: Int? = null
    var segments: List<InterlinearComparisonSegmentDto>? = null
    // Keys unset in the JSON keep their bit at 1. Clearing happens even when the value is JSON
    // null, and a duplicate key's last value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns each key's index in options, which is also the bit it clears. It
      // returns -1 for a name that is not listed.
      when (reader.selectName(options)) {
        0 -> {
          innerColumnId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          innerColumnSpan = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          segments = nullableListOfInterlinearComparisonSegmentDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal to 0xfffffff8 only when bits 0, 1 and 2 are all cleared. With only segments present
    // the mask is 0xfffffffb, so the default path runs.
    if (mask0 == 0xfffffff8.toInt()) {
      return NestedInterlinearComparisonCellDto(
          innerColumnId = innerColumnId,
          innerColumnSpan = innerColumnSpan,
          segments = segments
      )
    }
    // The reflective lookup is cached in constructorRef after its first use, so later partial
    // objects skip it.
    constructorRef ?: run {
      constructorRef = NestedInterlinearComparisonCellDto::class.java.getDeclaredConstructor(
          Int::class.javaObjectType, Int::class.javaObjectType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
    }
    // The trailing null fills the marker parameter, and mask0 says which arguments to replace with
    // defaults.
    return constructorRef!!.newInstance(
        innerColumnId,
        innerColumnSpan,
        segments,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: NestedInterlinearComparisonCellDto?) {
    if (value_ == null) {
      // A null cell throws here, so nullable fields must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("innerColumnId")
    nullableIntAdapter.toJson(writer, value_.innerColumnId)
    writer.name("innerColumnSpan")
    nullableIntAdapter.toJson(writer, value_.innerColumnSpan)
    writer.name("segments")
    nullableListOfInterlinearComparisonSegmentDtoAdapter.toJson(writer, value_.segments)
    writer.endObject()
  }
}
