/*
 * Converts PrayerFrequencyLimiterDto to and from a JSON object, handing each of its five values to
 * a Moshi adapter for that field's type. fromJson records in a bit mask which keys appeared. It
 * then uses the plain constructor when all five did, and otherwise a reflected default-arguments
 * constructor cached in constructorRef. toJson emits the five names in declaration order and
 * passes null fields to their adapters unchanged.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrayerFrequencyLimiterDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrayerFrequencyLimiterDto>() {
  /**
   * selectName returns a key's position in this list, so this order fixes both the when branches
   * and the mask bit each key clears, from kind at 0x1 up to recurrenceInterval at 0x10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "week", "month", "year",
      "recurrenceInterval")

  private val nullablePrayerFrequencyLimiterKindAdapter:
      JsonAdapter<PrayerFrequencyLimiterKind?> = moshi.adapter(PrayerFrequencyLimiterKind::class.java,
      emptySet(), "kind")

  private val nullablePrayerFrequencyLimiterWeekDtoAdapter:
      JsonAdapter<PrayerFrequencyLimiterWeekDto?> =
      moshi.adapter(PrayerFrequencyLimiterWeekDto::class.java, emptySet(), "week")

  private val nullablePrayerFrequencyLimiterMonthDtoAdapter:
      JsonAdapter<PrayerFrequencyLimiterMonthDto?> =
      moshi.adapter(PrayerFrequencyLimiterMonthDto::class.java, emptySet(), "month")

  private val nullablePrayerFrequencyLimiterYearDtoAdapter:
      JsonAdapter<PrayerFrequencyLimiterYearDto?> =
      moshi.adapter(PrayerFrequencyLimiterYearDto::class.java, emptySet(), "year")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "recurrenceInterval")

  @Volatile
  private var constructorRef: Constructor<PrayerFrequencyLimiterDto>? = null

  /**
   * Capacity 47 is the exact output length: 21 characters for the prefix, 25 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PrayerFrequencyLimiterDto").append(')') }

  override fun fromJson(reader: JsonReader): PrayerFrequencyLimiterDto {
    var kind: PrayerFrequencyLimiterKind? = null
    var week: PrayerFrequencyLimiterWeekDto? = null
    var month: PrayerFrequencyLimiterMonthDto? = null
    var year: PrayerFrequencyLimiterYearDto? = null
    var recurrenceInterval: Int? = null
    // Starts with every bit set; reading a key clears its bit even when the JSON value is null, so
    // a set bit among the low five means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          kind = nullablePrayerFrequencyLimiterKindAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          week = nullablePrayerFrequencyLimiterWeekDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          month = nullablePrayerFrequencyLimiterMonthDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          year = nullablePrayerFrequencyLimiterYearDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          recurrenceInterval = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The low five bits are all clear only when every key appeared, so every value is known and no
    // defaults are needed.
    return if (mask0 == 0xffffffe0.toInt()) {
      PrayerFrequencyLimiterDto(
          kind = kind,
          week = week,
          month = month,
          year = year,
          recurrenceInterval = recurrenceInterval
      )
    } else {
      // Example: for {"kind": ..., "year": ...} the mask is -1 with 0x1 and 0x8 cleared, which is
      // 0xfffffff6, so bits 0x2, 0x4 and 0x10 stay set and week, month and recurrenceInterval take
      // their defaults. The parameter types must match the properties in order, followed by the
      // mask int and the marker.
      val localConstructor: Constructor<PrayerFrequencyLimiterDto> = this.constructorRef ?:
          PrayerFrequencyLimiterDto::class.java.getDeclaredConstructor(
          PrayerFrequencyLimiterKind::class.java,
          PrayerFrequencyLimiterWeekDto::class.java,
          PrayerFrequencyLimiterMonthDto::class.java,
          PrayerFrequencyLimiterYearDto::class.java,
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          kind,
          week,
          month,
          year,
          recurrenceInterval,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PrayerFrequencyLimiterDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    nullablePrayerFrequencyLimiterKindAdapter.toJson(writer, value_.kind)
    writer.name("week")
    nullablePrayerFrequencyLimiterWeekDtoAdapter.toJson(writer, value_.week)
    writer.name("month")
    nullablePrayerFrequencyLimiterMonthDtoAdapter.toJson(writer, value_.month)
    writer.name("year")
    nullablePrayerFrequencyLimiterYearDtoAdapter.toJson(writer, value_.year)
    writer.name("recurrenceInterval")
    nullableIntAdapter.toJson(writer, value_.recurrenceInterval)
    writer.endObject()
  }
}
