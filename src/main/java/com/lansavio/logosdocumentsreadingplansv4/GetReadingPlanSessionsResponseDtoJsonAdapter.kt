/*
 * Converts GetReadingPlanSessionsResponseDto to and from a JSON object with the keys "total" and
 * "sessions". Each value is handed to an adapter looked up from the Moshi instance at
 * construction. fromJson records in a bit mask which keys it read, then uses the mask to choose
 * between the primary constructor and the reflective constructor that fills in defaults. That
 * reflective constructor is cached in constructorRef after its first lookup. toJson writes both
 * keys in a fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION")
public class GetReadingPlanSessionsResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetReadingPlanSessionsResponseDto>() {
  /**
   * The capacity of 55 is the exact length: 21 for the prefix, 33 for the class name, 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("GetReadingPlanSessionsResponseDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("total", "sessions")
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "total")
  private val nullableListOfReadingPlanSessionInfoDtoAdapter: JsonAdapter<List<ReadingPlanSessionInfoDto>?> = moshi.adapter<List<ReadingPlanSessionInfoDto>?>(Types.newParameterizedType(List::class.java, ReadingPlanSessionInfoDto::class.java), emptySet(), "sessions")

  /**
   * Volatile so that a constructor cached by one thread is visible to fromJson calls on other
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<GetReadingPlanSessionsResponseDto>? = null

  public override fun fromJson(reader: JsonReader): GetReadingPlanSessionsResponseDto {
    var total: Int? = null
    var sessions: List<ReadingPlanSessionInfoDto>? = null
    // All bits start set. Bit 0 clears when "total" is read and bit 1 when "sessions" is read,
    // even if the value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          sessions = nullableListOfReadingPlanSessionInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        -1 -> {
          // Unknown keys, for which selectName returns -1, are skipped along with their values. A
          // repeated known key overwrites the earlier value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both keys were seen. If only "sessions" appeared, the mask is 0xfffffffe,
    // and the set bit 0 tells the defaults constructor to use the default for total.
    return if (mask0 == (0xfffffffc).toInt()) {
      GetReadingPlanSessionsResponseDto(
        total = total,
        sessions = sessions,
      )
    } else {
      // The trailing Int parameter receives the mask and the marker parameter receives null.
      val localConstructor = this.constructorRef ?: GetReadingPlanSessionsResponseDto::class.java.getDeclaredConstructor(Int::class.javaObjectType, List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          total,
          sessions,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetReadingPlanSessionsResponseDto?) {
    // A null DTO throws instead of writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.name("sessions")
    nullableListOfReadingPlanSessionInfoDtoAdapter.toJson(writer, value_.sessions)
    writer.endObject()
  }
}
