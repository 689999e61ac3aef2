/*
 * Converts ReadingPlanGoalDto to and from a JSON object with Moshi, passing each of the four
 * fields to a nullable Boolean, Int or String adapter. fromJson records in a bit mask which keys
 * it saw. If all four keys appeared, it calls the normal constructor. Otherwise it calls Kotlin's
 * default-argument constructor by reflection, so missing fields take their declared defaults. That
 * constructor is kept in constructorRef and reused on later reads.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPlanGoalDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReadingPlanGoalDto>() {
  /**
   * The key order here fixes the indexes 0 to 3 that selectName returns in fromJson, and each
   * index maps to one mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("singleChapterPerSession",
      "totalSessions", "minutesPerSession", "finishByDate")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "singleChapterPerSession")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalSessions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "finishByDate")

  /**
   * Volatile, so a constructor cached by one thread is visible to reads on other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ReadingPlanGoalDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ReadingPlanGoalDto").append(')')
    }

  override fun fromJson(reader: JsonReader): ReadingPlanGoalDto {
    reader.beginObject()
    var singleChapterPerSession: Boolean? = null
    var totalSessions: Int? = null
    var minutesPerSession: Int? = null
    var finishByDate: String? = null
    // The mask starts with every bit set. Reading key i clears bit i even when its value is JSON
    // null, so a bit that is still set means the key was absent.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          singleChapterPerSession = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          totalSessions = nullableIntAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          minutesPerSession = nullableIntAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          finishByDate = nullableStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if finishByDate is missing, the mask ends as 0xfffffff7 with bit 3 still set, and
    // the reflective path supplies that field's default, null.
    return if (mask == 0xfffffff0.toInt()) {
      ReadingPlanGoalDto(
        singleChapterPerSession = singleChapterPerSession,
        totalSessions = totalSessions,
        minutesPerSession = minutesPerSession,
        finishByDate = finishByDate
      )
    } else {
      val localConstructor = this.constructorRef ?:
          ReadingPlanGoalDto::class.java.getDeclaredConstructor(
          Boolean::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .
          also {
          this.constructorRef = it
       }
      localConstructor.newInstance(
          singleChapterPerSession,
          totalSessions,
          minutesPerSession,
          finishByDate,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReadingPlanGoalDto?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("singleChapterPerSession")
    nullableBooleanAdapter.toJson(writer, value_.singleChapterPerSession)

    writer.name("totalSessions")
    nullableIntAdapter.toJson(writer, value_.totalSessions)

    writer.name("minutesPerSession")
    nullableIntAdapter.toJson(writer, value_.minutesPerSession)

    writer.name("finishByDate")
    nullableStringAdapter.toJson(writer, value_.finishByDate)

    writer.endObject()
  }
}
