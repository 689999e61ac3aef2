/*
 * Converts AiCreditUsageDto to and from JSON. fromJson reads names in any order and records in a
 * bit mask which optional fields appeared, then either calls the constructor directly or fills in
 * defaults through a cached reflective constructor. toJson always writes all four names.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class AiCreditUsageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AiCreditUsageDto>() {
  /**
   * The order of the names fixes the indexes that selectName returns, and those indexes are the
   * cases handled in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("percentageUsed", "resetDate",
      "freeUsesRemaining", "freeUsesRemainingByMode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "percentageUsed")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "resetDate")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "freeUsesRemaining")

  private val nullableMapOfStringIntAdapter: JsonAdapter<Map<String, Int>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Int::class.javaObjectType), emptySet(), "freeUsesRemainingByMode")

  /**
   * The reflective constructor is looked up once and reused. Two threads may both look it up, but
   * they store equal results.
   */
  @Volatile
  private var constructorRef: Constructor<AiCreditUsageDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AiCreditUsageDto").append(')')
  }

  override fun fromJson(reader: JsonReader): AiCreditUsageDto {
    var percentageUsed: Int? = null
    var resetDate: Date? = null
    var freeUsesRemaining: Int? = null
    var freeUsesRemainingByMode: Map<String, Int>? = null
    // All bits start set. Bits 1 to 3 are cleared when resetDate, freeUsesRemaining and
    // freeUsesRemainingByMode appear, even with an explicit null. Bit 0 is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null throws unexpectedNull here, while an absent key throws missingProperty
        // later. If a key appears twice, the last value wins.
        0 -> {
          percentageUsed = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("percentageUsed", "percentageUsed", reader)
        }
        1 -> {
          resetDate = nullableDateAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          freeUsesRemaining = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          freeUsesRemainingByMode = nullableMapOfStringIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF1 means bits 1 to 3 are all cleared. Example: if only percentageUsed and resetDate
    // are present, the mask is 0xFFFFFFFD, so the reflective path runs.
    if (mask0 == 0xFFFFFFF1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AiCreditUsageDto(
          percentageUsed = percentageUsed ?:
              throw Util.missingProperty("percentageUsed", "percentageUsed", reader),
          resetDate = resetDate,
          freeUsesRemaining = freeUsesRemaining,
          freeUsesRemainingByMode = freeUsesRemainingByMode
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AiCreditUsageDto> = this.constructorRef ?:
          AiCreditUsageDto::class.java.getDeclaredConstructor(Int::class.java, Date::class.java,
          Int::class.javaObjectType, Map::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The set bits 2 and 3 in the mask make the defaults constructor use null for
      // freeUsesRemaining and freeUsesRemainingByMode. The trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          percentageUsed ?: throw Util.missingProperty("percentageUsed", "percentageUsed", reader),
          resetDate,
          freeUsesRemaining,
          freeUsesRemainingByMode,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is refused here, so callers needing null support must wrap the adapter with
   * nullSafe. Fields are written in declaration order, through the same adapters used for reading.
   */
  override fun toJson(writer: JsonWriter, value_: AiCreditUsageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("percentageUsed")
    intAdapter.toJson(writer, value_.percentageUsed)
    writer.name("resetDate")
    nullableDateAdapter.toJson(writer, value_.resetDate)
    writer.name("freeUsesRemaining")
    nullableIntAdapter.toJson(writer, value_.freeUsesRemaining)
    writer.name("freeUsesRemainingByMode")
    nullableMapOfStringIntAdapter.toJson(writer, value_.freeUsesRemainingByMode)
    writer.endObject()
  }
}
