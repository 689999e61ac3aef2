/*
 * Converts LectionaryCardDto to and from a JSON object with Moshi. fromJson walks the object once
 * and matches each name against options. It keeps each value in a local and records in mask0 which
 * optional properties appeared. It then calls the primary constructor if all of them appeared, or
 * otherwise a reflected defaults constructor cached in constructorRef. toJson writes all six
 * properties in a fixed order through the same delegate adapters, and resourceId must be present
 * and non-null when reading.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [LectionaryCardDto].
 */
public class LectionaryCardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LectionaryCardDto>() {
  /**
   * selectName returns a name's index in this list, so this order must match the branch numbers in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "bibleReference",
      "yearMonthDayReference", "title", "color", "readings")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "resourceId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "bibleReference")

  private val nullableListOfLectionaryReadingDtoAdapter:
      JsonAdapter<List<LectionaryReadingDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      LectionaryReadingDto::class.java), emptySet(), "readings")

  @Volatile
  private var constructorRef: Constructor<LectionaryCardDto>? = null

  /**
   * Capacity 39 is the exact length of GeneratedJsonAdapter(LectionaryCardDto): 21 + 17 + 1
   * characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LectionaryCardDto").append(')')
  }

  override fun fromJson(reader: JsonReader): LectionaryCardDto {
    var resourceId: String? = null
    var bibleReference: String? = null
    var yearMonthDayReference: String? = null
    var title: String? = null
    var color: String? = null
    var readings: List<LectionaryReadingDto>? = null
    // All bits start set, and reading an optional property clears its bit (bibleReference is bit 1
    // through readings at bit 5); bit 0 for resourceId is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names are skipped together with their values, and a repeated known name simply
          // overwrites the earlier value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          resourceId = stringAdapter.fromJson(reader)
          if (resourceId == null) {
            // An explicit JSON null for resourceId fails here, while an absent resourceId fails
            // later with missingProperty.
            throw Util.unexpectedNull("resourceId", "resourceId", reader)
          }
        }
        1 -> {
          bibleReference = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even for a JSON null, so the constructor receives that null rather
          // than the parameter's default.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          yearMonthDayReference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          color = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          readings = nullableListOfLectionaryReadingDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
      }
    }
    reader.endObject()
    // Every optional property was read, so no defaults are needed.
    if (mask0 == -63) {
      // -63 is -1 with bits 1 to 5 cleared (2 + 4 + 8 + 16 + 32 = 62), meaning all five optional
      // properties were present.
      @Suppress("UNCHECKED_CAST")
      return LectionaryCardDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        bibleReference = bibleReference,
        yearMonthDayReference = yearMonthDayReference,
        title = title,
        color = color,
        readings = readings
      )
    } else {
      // The Kotlin defaults constructor takes mask0 as its extra Int, where each set bit selects
      // that parameter's declared default, followed by a marker passed as null.
      val localConstructor: Constructor<LectionaryCardDto> = this.constructorRef ?:
          LectionaryCardDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Example: JSON with only resourceId and title leaves bits 1, 2, 4 and 5 set, so those four
      // parameters take their defaults.
      return localConstructor.newInstance(
          resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
          bibleReference,
          yearMonthDayReference,
          title,
          color,
          readings,
          mask0,
          null
      )
    }
  }

  /**
   * Every property name is written, including null ones; whether null entries reach the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: LectionaryCardDto?) {
    if (value_ == null) {
      // A null DTO is rejected here, whereas wrapping the adapter with nullSafe() writes JSON null
      // instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("bibleReference")
    nullableStringAdapter.toJson(writer, value_.bibleReference)
    writer.name("yearMonthDayReference")
    nullableStringAdapter.toJson(writer, value_.yearMonthDayReference)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("readings")
    nullableListOfLectionaryReadingDtoAdapter.toJson(writer, value_.readings)
    writer.endObject()
  }
}
