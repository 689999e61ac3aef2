/*
 * Converts LectionaryReadingDto to and from JSON with Moshi. fromJson reads day, title and isToday
 * in any order and ignores other names. It tracks in mask0 which of the two optional properties
 * appeared, and title must be present and non-null. When both optional properties appeared it
 * calls the constructor directly, otherwise it uses a defaults constructor found by reflection and
 * cached in constructorRef. toJson writes all three properties in a fixed order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [LectionaryReadingDto].
 */
public class LectionaryReadingDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LectionaryReadingDto>() {
  /**
   * selectName indices 0, 1 and 2 map to the matching when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("day", "title", "isToday")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "day")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * javaObjectType requests the boxed Boolean adapter, so a JSON null can come back as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isToday")

  @Volatile
  private var constructorRef: Constructor<LectionaryReadingDto>? = null

  /**
   * 42 = 21 + 20 + 1 characters of GeneratedJsonAdapter(LectionaryReadingDto).
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("LectionaryReadingDto").append(')')
  }

  override fun fromJson(reader: JsonReader): LectionaryReadingDto {
    var day: String? = null
    var title: String? = null
    var isToday: Boolean? = null
    // Bit 0 tracks day and bit 2 tracks isToday, while bit 1 for title is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Names outside options are skipped with their values, and a repeated name keeps its
          // last value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          day = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          // A JSON null for title throws unexpectedNull, while a missing title throws
          // missingProperty further down.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
              "title", reader)
        }
        2 -> {
          isToday = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
      }
    }
    reader.endObject()
    // Every optional property was read, so no defaults are needed.
    if (mask0 == -6) {
      // -6 is -1 with bits 0 and 2 cleared (1 + 4 = 5).
      return LectionaryReadingDto(
        day = day,
        title = title ?: throw Util.missingProperty("title", "title", reader),
        isToday = isToday
      )
    } else {
      // Example: {"title":"T","isToday":true} leaves mask0 at -2 with bit 0 set, so the
      // constructor uses day's default of null.
      val localConstructor: Constructor<LectionaryReadingDto> = this.constructorRef ?:
          LectionaryReadingDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          day,
          title ?: throw Util.missingProperty("title", "title", reader),
          isToday,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all three names in order, and null values follow the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: LectionaryReadingDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("day")
    nullableStringAdapter.toJson(writer, value_.day)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("isToday")
    nullableBooleanAdapter.toJson(writer, value_.isToday)
    writer.endObject()
  }
}
