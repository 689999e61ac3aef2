/*
 * Reads and writes PrayerFrequencyDto as a JSON object with five properties. fromJson collects the
 * values in any order, skips unknown names, and uses a bitmask to note which of the three
 * properties with defaults appeared. The two selected flags are required. When all three optional
 * properties appeared it calls the constructor directly; otherwise it passes the mask to the
 * defaults constructor, which is looked up by reflection and cached in constructorRef.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrayerFrequencyDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrayerFrequencyDto>() {
  /**
   * Each name's position here is the value that the when in fromJson matches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("limiter", "startDateSelected",
      "startDate", "endDateSelected", "endDate")

  private val nullablePrayerFrequencyLimiterDtoAdapter: JsonAdapter<PrayerFrequencyLimiterDto?> =
      moshi.adapter(PrayerFrequencyLimiterDto::class.java, emptySet(), "limiter")

  /**
   * This adapter is shared by both required flags; the primitive type gives a non-null Boolean.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "startDateSelected")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "startDate")

  @Volatile
  private var constructorRef: Constructor<PrayerFrequencyDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PrayerFrequencyDto").append(')')
    }

  override fun fromJson(reader: JsonReader): PrayerFrequencyDto {
    var limiter: PrayerFrequencyLimiterDto? = null
    var startDateSelected: Boolean? = null
    var startDate: String? = null
    var endDateSelected: Boolean? = null
    var endDate: String? = null
    // Bits 0, 2 and 4 track limiter, startDate and endDate, while the flags at indices 1 and 3
    // never change the mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          limiter = nullablePrayerFrequencyLimiterDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x0001.inv()
        }
        // A JSON null for a required flag throws here; a flag that is missing entirely is caught
        // after the loop.
        1 -> startDateSelected = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("startDateSelected", "startDateSelected", reader)
        2 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0004.inv()
        }
        3 -> endDateSelected = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("endDateSelected", "endDateSelected", reader)
        4 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffea has bits 0, 2 and 4 clear, so the two are equal only when all three optional
    // properties were read. For example, JSON without endDate gives 0xfffffffa, and bit 0x10 makes
    // the constructor use endDate's default of null.
    if (mask0 == 0xffffffea.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PrayerFrequencyDto(
          limiter = limiter,
          startDateSelected = startDateSelected ?: throw Util.missingProperty("startDateSelected",
              "startDateSelected", reader),
          startDate = startDate,
          endDateSelected = endDateSelected ?: throw Util.missingProperty("endDateSelected",
              "endDateSelected", reader),
          endDate = endDate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PrayerFrequencyDto> = this.constructorRef ?:
          PrayerFrequencyDto::class.java.getDeclaredConstructor(PrayerFrequencyLimiterDto::class.java,
              Boolean::class.javaPrimitiveType, String::class.java,
              Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the parameter types above, then the mask and a null marker, and the
      // required flags are checked again on this path.
      return localConstructor.newInstance(
          limiter,
          startDateSelected ?: throw Util.missingProperty("startDateSelected", "startDateSelected",
              reader),
          startDate,
          endDateSelected ?: throw Util.missingProperty("endDateSelected", "endDateSelected",
              reader),
          endDate,
          mask0,
          null
      )
    }
  }

  /**
   * A null value_ throws. Each property is written in declaration order through the same adapter
   * used to read it.
   */
  override fun toJson(writer: JsonWriter, value_: PrayerFrequencyDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("limiter")
    nullablePrayerFrequencyLimiterDtoAdapter.toJson(writer, value_.limiter)
    writer.name("startDateSelected")
    booleanAdapter.toJson(writer, value_.startDateSelected)
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value_.startDate)
    writer.name("endDateSelected")
    booleanAdapter.toJson(writer, value_.endDateSelected)
    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value_.endDate)
    writer.endObject()
  }
}
