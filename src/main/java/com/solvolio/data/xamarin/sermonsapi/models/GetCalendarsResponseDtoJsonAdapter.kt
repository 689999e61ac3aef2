/*
 * Maps GetCalendarsResponseDto to and from a JSON object holding "calendars" and an optional
 * "nextToken". The calendar list is delegated to a List<CalendarDto> adapter and the token to a
 * nullable string adapter, both taken from Moshi. Unknown keys are skipped. A missing or null
 * calendars value throws. A missing nextToken sends construction through the reflective
 * default-argument constructor, which is cached after its first use.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetCalendarsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetCalendarsResponseDto>() {
  /**
   * Index 0 is "calendars" and index 1 is "nextToken", matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("calendars", "nextToken")

  private val listOfCalendarDtoAdapter: JsonAdapter<List<CalendarDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CalendarDto::class.java), emptySet(),
      "calendars")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nextToken")

  /**
   * Set on the first read that omits nextToken and reused afterwards. A concurrent first read only
   * repeats the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GetCalendarsResponseDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GetCalendarsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetCalendarsResponseDto {
    var calendars: List<CalendarDto>? = null
    var nextToken: String? = null
    // Only bit 1, for nextToken, is ever cleared. The other set bits are ignored by the
    // two-parameter constructor.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // Rejects "calendars": null with a JsonDataException that names the property.
        0 -> calendars = listOfCalendarDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("calendars", "calendars", reader)
        1 -> {
          nextToken = nullableStringAdapter.fromJson(reader)
          // Marks nextToken as present even when its value is JSON null, so an explicit null is
          // kept and the default is not used.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When nextToken was read, mask0 is exactly 0xfffffffd and the ordinary constructor is enough.
    if (mask0 == 0xfffffffd.toInt()) {
      return GetCalendarsResponseDto(
        calendars = calendars ?: throw Util.missingProperty("calendars", "calendars", reader),
        nextToken = nextToken
      )
    } else {
      // Resolves the constructor taking (List, String, int, marker). This is the form Kotlin emits
      // for classes with default arguments.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          GetCalendarsResponseDto::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Checks for a missing calendars key before the reflective call, so the error names the
      // property and path.
      return localConstructor.newInstance(
        calendars ?: throw Util.missingProperty("calendars", "calendars", reader),
        nextToken,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetCalendarsResponseDto?) {
    // Direct calls with null throw; use nullSafe() for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("calendars")
    listOfCalendarDtoAdapter.toJson(writer, value_.calendars)
    writer.name("nextToken")
    nullableStringAdapter.toJson(writer, value_.nextToken)
    writer.endObject()
  }
}
