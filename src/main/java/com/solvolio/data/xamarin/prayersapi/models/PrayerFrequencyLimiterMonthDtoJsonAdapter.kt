/*
 * Converts PrayerFrequencyLimiterMonthDto to and from a JSON object, handing option, the two Int
 * fields and dayOfWeekInMonth to Moshi adapters for their types. fromJson clears a mask bit for
 * each key it reads. It builds through the plain constructor when all four keys appeared, and
 * otherwise through a reflected default-arguments constructor cached in constructorRef. toJson
 * emits the four names in declaration order and passes null fields to their adapters unchanged.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrayerFrequencyLimiterMonthDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrayerFrequencyLimiterMonthDto>() {
  /**
   * Key positions drive the when branches and the mask bits: option 0x1, dayOfMonth 0x2,
   * ordinalDayInMonth 0x4, dayOfWeekInMonth 0x8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("option", "dayOfMonth",
      "ordinalDayInMonth", "dayOfWeekInMonth")

  private val nullablePrayerFrequencyLimiterMonthOptionAdapter:
      JsonAdapter<PrayerFrequencyLimiterMonthOption?> =
      moshi.adapter(PrayerFrequencyLimiterMonthOption::class.java, emptySet(), "option")

  /**
   * Shared by both Int? fields, dayOfMonth and ordinalDayInMonth.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "dayOfMonth")

  private val nullablePrayerFrequencyDayOfWeekAdapter: JsonAdapter<PrayerFrequencyDayOfWeek?> =
      moshi.adapter(PrayerFrequencyDayOfWeek::class.java, emptySet(), "dayOfWeekInMonth")

  @Volatile
  private var constructorRef: Constructor<PrayerFrequencyLimiterMonthDto>? = null

  /**
   * Capacity 52 fits the output exactly: 21 prefix characters, 30 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("PrayerFrequencyLimiterMonthDto").append(')') }

  override fun fromJson(reader: JsonReader): PrayerFrequencyLimiterMonthDto {
    var option: PrayerFrequencyLimiterMonthOption? = null
    var dayOfMonth: Int? = null
    var ordinalDayInMonth: Int? = null
    var dayOfWeekInMonth: PrayerFrequencyDayOfWeek? = null
    // A key that is read clears its bit even when its value is JSON null, so only absent keys
    // leave bits set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          option = nullablePrayerFrequencyLimiterMonthOptionAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          dayOfMonth = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          ordinalDayInMonth = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          dayOfWeekInMonth = nullablePrayerFrequencyDayOfWeekAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xfffffff0 only when the low four bits are all clear, meaning every key was present.
    return if (mask0 == 0xfffffff0.toInt()) {
      PrayerFrequencyLimiterMonthDto(
          option = option,
          dayOfMonth = dayOfMonth,
          ordinalDayInMonth = ordinalDayInMonth,
          dayOfWeekInMonth = dayOfWeekInMonth
      )
    } else {
      // Example: {"dayOfMonth": 5} leaves the mask at 0xfffffffd, so bits 0x1, 0x4 and 0x8 make
      // the constructor default option, ordinalDayInMonth and dayOfWeekInMonth. The parameter
      // types must list the properties in order, then the mask int and the marker.
      val localConstructor: Constructor<PrayerFrequencyLimiterMonthDto> = this.constructorRef ?:
          PrayerFrequencyLimiterMonthDto::class.java.getDeclaredConstructor(
          PrayerFrequencyLimiterMonthOption::class.java,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          PrayerFrequencyDayOfWeek::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          option,
          dayOfMonth,
          ordinalDayInMonth,
          dayOfWeekInMonth,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PrayerFrequencyLimiterMonthDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("option")
    nullablePrayerFrequencyLimiterMonthOptionAdapter.toJson(writer, value_.option)
    writer.name("dayOfMonth")
    nullableIntAdapter.toJson(writer, value_.dayOfMonth)
    writer.name("ordinalDayInMonth")
    nullableIntAdapter.toJson(writer, value_.ordinalDayInMonth)
    writer.name("dayOfWeekInMonth")
    nullablePrayerFrequencyDayOfWeekAdapter.toJson(writer, value_.dayOfWeekInMonth)
    writer.endObject()
  }
}
