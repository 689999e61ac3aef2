/*
 * Converts ResetIgnoredRecommendedGroupReadingPlansResponseDto to and from JSON with one optional
 * integer, previousCount. fromJson tracks presence of the key in a bit mask. It picks the plain
 * constructor when the key was seen, and otherwise a reflectively found constructor that fills in
 * the default.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ResetIgnoredRecommendedGroupReadingPlansResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResetIgnoredRecommendedGroupReadingPlansResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("previousCount")

  /**
   * Int::class.javaObjectType selects the boxed Integer adapter, so a JSON null yields null rather
   * than an error.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "previousCount")

  @Volatile
  private var constructorRef: Constructor<ResetIgnoredRecommendedGroupReadingPlansResponseDto>? =
      null

  /**
   * Capacity 73 is the exact result length: 21 for the prefix, 51 for the class name, 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("ResetIgnoredRecommendedGroupReadingPlansResponseDto").append(')')
      }

  public override fun fromJson(reader: JsonReader):
      ResetIgnoredRecommendedGroupReadingPlansResponseDto {
    var previousCount: Int? = null
    // Bit set for each property that was absent and must take its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          previousCount = nullableIntAdapter.fromJson(reader)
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
    // For {"previousCount": 3}, bit 0 is cleared, leaving 0xfffffffe, and the direct path is
    // taken. For {} the mask stays -1 and the default-applying constructor runs.
    if (mask0 == 0xfffffffe.toInt()) {
      return ResetIgnoredRecommendedGroupReadingPlansResponseDto(
          previousCount = previousCount
      )
    } else {
      // Parameter types must mirror the DTO's constructor: a boxed Integer, then the primitive int
      // mask, then the marker type, whose argument is passed as null.
      val localConstructor: Constructor<ResetIgnoredRecommendedGroupReadingPlansResponseDto> =
          this.constructorRef
          ?: ResetIgnoredRecommendedGroupReadingPlansResponseDto::class.java.getDeclaredConstructor(
              Int::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          previousCount,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: ResetIgnoredRecommendedGroupReadingPlansResponseDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("previousCount")
    // Whether a null previousCount is written or dropped along with its name depends on the
    // writer's serializeNulls setting.
    nullableIntAdapter.toJson(writer, value_.previousCount)
    writer.endObject()
  }
}
