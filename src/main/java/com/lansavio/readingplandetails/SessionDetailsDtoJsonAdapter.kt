/*
 * Reads and writes SessionDetailsDto as a JSON object with six keys, using per-field adapters
 * fetched from the Moshi instance once at construction. fromJson collects each known key into a
 * local and tracks in a bit mask which defaulted parameters it saw. It then calls either the
 * primary constructor or, when any defaulted key was absent, a reflectively found defaults
 * constructor cached in constructorRef. readings, date and isRead are required: an explicit JSON
 * null fails at once, and an absent key fails after the object is closed.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

internal class SessionDetailsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SessionDetailsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "readings", "date", "isRead", "completionDate", "wasRepaired")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val listOfSessionReadingDtoAdapter: JsonAdapter<List<SessionReadingDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SessionReadingDto::class.java),
      emptySet(), "readings")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isRead")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "wasRepaired")

  /**
   * The first read that needs the defaults constructor looks it up and caches it here; concurrent
   * first reads may each look it up, and the volatile field lets later reads on any thread see the
   * cached value.
   */
  @Volatile
  private var constructorRef: Constructor<SessionDetailsDto>? = null

  override fun fromJson(reader: JsonReader): SessionDetailsDto {
    var title: String? = null
    var readings: List<SessionReadingDto>? = null
    var date: Date? = null
    var isRead: Boolean? = null
    var completionDate: String? = null
    var wasRepaired: Boolean? = null
    // Bit i stands for constructor parameter i, and a set bit tells the defaults constructor to
    // use that parameter's default. Starting at -1 sets every bit, and reading title (bit 0),
    // completionDate (bit 4) or wasRepaired (bit 5) clears its bit even when the JSON value is
    // null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> readings = listOfSessionReadingDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("readings", "readings", reader)
        2 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
        3 -> isRead = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isRead", "isRead", reader)
        4 -> {
          completionDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          wasRepaired = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffce is -1 with bits 0, 4 and 5 cleared, so it matches only when all three defaulted
    // keys appeared. Example: a body without wasRepaired leaves mask0 at 0xffffffee, so the
    // reflective branch runs and wasRepaired takes its default of null.
    if (mask0 == 0xffffffce.toInt()) {
      // All parameters with reflection defaults are assigned so we can call the constructor
      return SessionDetailsDto(
          title = title,
          readings = readings ?: throw Util.missingProperty("readings", "readings", reader),
          date = date ?: throw Util.missingProperty("date", "date", reader),
          isRead = isRead ?: throw Util.missingProperty("isRead", "isRead", reader),
          completionDate = completionDate,
          wasRepaired = wasRepaired
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SessionDetailsDto> = this.constructorRef ?:
          SessionDetailsDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Date::class.java, Boolean::class.java, String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The parameter types looked up above must follow the constructor's order and end with the
      // int mask and the marker slot, which is passed as null.
      return localConstructor.newInstance(
          title,
          readings ?: throw Util.missingProperty("readings", "readings", reader),
          date ?: throw Util.missingProperty("date", "date", reader),
          isRead ?: throw Util.missingProperty("isRead", "isRead", reader),
          completionDate,
          wasRepaired,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all six keys in declaration order; whether null-valued pairs reach the output depends
   * on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: SessionDetailsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("readings")
    listOfSessionReadingDtoAdapter.toJson(writer, value_.readings)
    writer.name("date")
    dateAdapter.toJson(writer, value_.date)
    writer.name("isRead")
    booleanAdapter.toJson(writer, value_.isRead)
    writer.name("completionDate")
    nullableStringAdapter.toJson(writer, value_.completionDate)
    writer.name("wasRepaired")
    nullableBooleanAdapter.toJson(writer, value_.wasRepaired)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SessionDetailsDto").append(')') }
}
