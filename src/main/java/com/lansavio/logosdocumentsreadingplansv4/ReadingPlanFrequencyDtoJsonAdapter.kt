/*
 * Converts ReadingPlanFrequencyDto to and from a JSON object with the optional keys mode and
 * daysToRead. Each key that is read clears its own bit in mask0, bit 0 for mode and bit 1 for
 * daysToRead, and a JSON null still counts as present. When both keys were seen, the plain
 * constructor runs. Otherwise a reflective constructor taking the mask is looked up once, cached
 * in constructorRef, and fills unread properties with their defaults.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ReadingPlanFrequencyDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadingPlanFrequencyDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mode", "daysToRead")

  private val nullableReadingPlanFrequencyModeAdapter:
      JsonAdapter<ReadingPlanFrequencyMode?> =
      moshi.adapter(ReadingPlanFrequencyMode::class.java, emptySet(), "mode")

  private val nullableListOfDayOfWeekAdapter: JsonAdapter<List<DayOfWeek>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DayOfWeek::class.java), emptySet(),
      "daysToRead")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; calls that run at the
   * same time before it is cached may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<ReadingPlanFrequencyDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ReadingPlanFrequencyDto").append(')') }

  public override fun fromJson(reader: JsonReader): ReadingPlanFrequencyDto {
    var mode: ReadingPlanFrequencyMode? = null
    var daysToRead: List<DayOfWeek>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          mode = nullableReadingPlanFrequencyModeAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          daysToRead = nullableListOfDayOfWeekAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -4, with bits 0 and 1 clear. For example, if only mode is present, mask0 is -1
    // and not 1, which is -2, so the reflective path runs and daysToRead takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return ReadingPlanFrequencyDto(
        mode = mode,
        daysToRead = daysToRead
      )
    } else {
      val localConstructor: Constructor<ReadingPlanFrequencyDto> = this.constructorRef ?:
          ReadingPlanFrequencyDto::class.java.getDeclaredConstructor(ReadingPlanFrequencyMode::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing arguments are the mask, whose set bits mark parameters to default, and a null
      // marker that only fills out the synthetic constructor's signature.
      return localConstructor.newInstance(
          mode,
          daysToRead,
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ReadingPlanFrequencyDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mode")
    nullableReadingPlanFrequencyModeAdapter.toJson(writer, value_.mode)
    writer.name("daysToRead")
    nullableListOfDayOfWeekAdapter.toJson(writer, value_.daysToRead)
    writer.endObject()
  }
}
