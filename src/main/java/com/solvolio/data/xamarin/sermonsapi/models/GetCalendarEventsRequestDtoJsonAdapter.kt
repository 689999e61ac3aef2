/*
 * Turns GetCalendarEventsRequestDto into JSON and back with Moshi. It uses one adapter for the
 * required id, one for the five nullable strings and one for the nullable limit. fromJson reads
 * names in any order, keeps each value in a local, and clears the field's bit in mask0. id has no
 * default, so it gets no bit but must end up non-null. After the object closes, a mask showing
 * every optional field read goes to the plain constructor. Any other mask goes through a cached
 * reflective constructor that fills in the defaults.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetCalendarEventsRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetCalendarEventsRequestDto>() {
  /**
   * The position in this list is the index selectName returns, matching the when branches 0 to 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "defaultHolidayRegion",
      "startDate", "endDate", "language", "limit", "nextToken")

  /**
   * Non-null adapter: a JSON null for id yields null, which fromJson turns into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "defaultHolidayRegion")

  /**
   * Uses the boxed Integer type so that a JSON null maps to a null limit instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  @Volatile
  private var constructorRef: Constructor<GetCalendarEventsRequestDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetCalendarEventsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetCalendarEventsRequestDto {
    var id: String? = null
    var defaultHolidayRegion: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var language: String? = null
    var limit: Int? = null
    var nextToken: String? = null
    // Bit n stands for constructor parameter n; bit 0 belongs to id, which has no default, so it
    // is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present id whose value is null fails here with unexpectedNull; an id that is absent
        // fails later with missingProperty.
        0 -> {
          // id
          id = stringAdapter.fromJson(reader)
              ?:
              throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // defaultHolidayRegion
          defaultHolidayRegion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // startDate
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // endDate
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // language
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // limit
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // nextToken
          nextToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 1 through 6 from -1 leaves 0xffffff81. Example: omitting nextToken leaves bit
    // 6 set, giving 0xffffffc1, so the reflective path below runs.
    if (mask0 == 0xffffff81.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GetCalendarEventsRequestDto(
          id = id ?:
              throw Util.missingProperty("id", "id", reader),
          defaultHolidayRegion = defaultHolidayRegion,
          startDate = startDate,
          endDate = endDate,
          language = language,
          limit = limit,
          nextToken = nextToken)
    }
    // The parameter types must match the defaults-aware constructor exactly: the seven fields in
    // order, with limit as the boxed Integer, then the int mask and the marker.
    val localConstructor: Constructor<GetCalendarEventsRequestDto> = this.constructorRef ?:
        GetCalendarEventsRequestDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The id check is repeated because this path runs whenever any optional field was absent,
    // which includes inputs where id is missing too.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        defaultHolidayRegion,
        startDate,
        endDate,
        language,
        limit,
        nextToken,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: GetCalendarEventsRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // id is non-null by type, so the non-null adapter is enough here.
    stringAdapter.toJson(writer, value.id)
    writer.name("defaultHolidayRegion")
    nullableStringAdapter.toJson(writer, value.defaultHolidayRegion)
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value.startDate)
    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value.endDate)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value.language)
    writer.name("limit")
    // A null limit is passed to the writer as a null value; whether it is emitted depends on the
    // writer's serializeNulls setting.
    nullableIntAdapter.toJson(writer, value.limit)
    writer.name("nextToken")
    nullableStringAdapter.toJson(writer, value.nextToken)
    writer.endObject()
  }
}
