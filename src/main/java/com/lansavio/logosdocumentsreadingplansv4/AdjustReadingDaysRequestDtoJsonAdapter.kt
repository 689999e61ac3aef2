/*
 * Converts AdjustReadingDaysRequestDto to and from JSON, where documentId is required and
 * startDate and daysToRead are optional, with defaults declared on the DTO. fromJson records which
 * optional keys appeared by clearing bits in mask0. If both appeared, it calls the ordinary
 * constructor. Otherwise it calls the Kotlin synthetic defaults constructor with the mask, so only
 * the missing parameters take their defaults. That constructor is found by reflection once and
 * cached in constructorRef, and toJson always writes all three names.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AdjustReadingDaysRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdjustReadingDaysRequestDto>() {
  @Volatile
  private var constructorRef: Constructor<AdjustReadingDaysRequestDto>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "startDate",
      "daysToRead")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "startDate")

  private val nullableListOfDayOfWeekAdapter: JsonAdapter<List<DayOfWeek>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DayOfWeek::class.java), emptySet(),
      "daysToRead")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("AdjustReadingDaysRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): AdjustReadingDaysRequestDto {
    var documentId: String? = null
    var startDate: String? = null
    var daysToRead: List<DayOfWeek>? = null
    // Starts with every bit set, which means use the default for each parameter: bit 0 is
    // documentId, bit 1 (value 2) is startDate and bit 2 (value 4) is daysToRead. Only bits 1 and
    // 2 are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
              "documentId", reader)
        }
        1 -> {
          // A key present with a JSON null still clears its bit, so it passes null explicitly
          // instead of taking the default; both give null as declared.
          startDate = nullableStringAdapter.fromJson(reader)
          // Clear the bit so the default value is not applied
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          daysToRead = nullableListOfDayOfWeekAdapter.fromJson(reader)
          // Clear the bit so the default value is not applied
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -7 is -1 with the 2 and 4 bits cleared, meaning both optional keys were present. For
    // example, if only startDate appears, mask0 is -3, the else branch runs and daysToRead takes
    // its default.
    if (mask0 == -7) {
      @Suppress("UNCHECKED_CAST")
      return AdjustReadingDaysRequestDto(
          documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
          startDate = startDate,
          daysToRead = daysToRead
      )
    } else {
      // Use the synthetic defaults constructor so unset parameters get their default values
      val localConstructor: Constructor<AdjustReadingDaysRequestDto> = this.constructorRef
          ?: AdjustReadingDaysRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments must match the signature looked up above: the three values, then the mask,
      // then null for the marker parameter. documentId is still required on this path.
      return localConstructor.newInstance(
          documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
          startDate,
          daysToRead,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AdjustReadingDaysRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.name("startDate")
    // For a null startDate, whether the name appears in the output depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.startDate)
    writer.name("daysToRead")
    nullableListOfDayOfWeekAdapter.toJson(writer, value_.daysToRead)
    writer.endObject()
  }
}
