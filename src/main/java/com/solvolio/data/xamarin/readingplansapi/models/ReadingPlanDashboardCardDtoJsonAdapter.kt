/*
 * Converts ReadingPlanDashboardCardDto to and from a JSON object with three optional fields,
 * today, anytime and later, all parsed through one nullable tab adapter. fromJson records in a bit
 * mask which keys were present. When all three were seen it calls the constructor directly;
 * otherwise it calls the Kotlin defaults constructor reflectively, so absent fields get their
 * declared defaults. toJson passes all three fields, in fixed order, to the same adapter.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPlanDashboardCardDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReadingPlanDashboardCardDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("today", "anytime", "later")

  /**
   * One adapter serves all three fields because they share a type and all allow null.
   */
  private val nullableReadingPlanDashboardCardTabDtoAdapter:
      JsonAdapter<ReadingPlanDashboardCardTabDto?> =
      moshi.adapter(ReadingPlanDashboardCardTabDto::class.java, emptySet(), "today")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "ReadingPlanDashboardCardDto" +
      ")"

  @Volatile
  private var constructorRef: Constructor<ReadingPlanDashboardCardDto>? = null

  override fun fromJson(reader: JsonReader): ReadingPlanDashboardCardDto {
    var today: ReadingPlanDashboardCardTabDto? = null
    var anytime: ReadingPlanDashboardCardTabDto? = null
    var later: ReadingPlanDashboardCardTabDto? = null
    // Starts with every bit set. Bits 0, 1 and 2 are cleared when today, anytime and later are
    // read, so an explicit JSON null still counts as present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          today = nullableReadingPlanDashboardCardTabDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          anytime = nullableReadingPlanDashboardCardTabDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          later = nullableReadingPlanDashboardCardTabDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing the three low bits of -1 leaves -8. For example, reading only today gives -2, which
    // takes the reflective path.
    return if (mask0 == -8) {
      // All parameters with defaults are set, invoke the constructor directly
      ReadingPlanDashboardCardDto(
          today = today,
          anytime = anytime,
          later = later
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ReadingPlanDashboardCardDto> =
          this.constructorRef ?:
          ReadingPlanDashboardCardDto::class.java.getDeclaredConstructor(
          ReadingPlanDashboardCardTabDto::class.java, ReadingPlanDashboardCardTabDto::class.java,
          ReadingPlanDashboardCardTabDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask tells the defaults constructor which arguments to replace with their defaults,
      // and the trailing null fills the marker parameter.
      localConstructor.newInstance(
          today,
          anytime,
          later,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReadingPlanDashboardCardDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("today")
    nullableReadingPlanDashboardCardTabDtoAdapter.toJson(writer, value_.today)
    writer.name("anytime")
    nullableReadingPlanDashboardCardTabDtoAdapter.toJson(writer, value_.anytime)
    writer.name("later")
    nullableReadingPlanDashboardCardTabDtoAdapter.toJson(writer, value_.later)
    writer.endObject()
  }
}
