/*
 * Converts AiCreditUsageDto to and from JSON with the keys "hasCredits" and "friendlyResetDate".
 * fromJson collects the values and marks in mask0 whether the defaulted friendlyResetDate key was
 * present. Once the object ends, it picks either the direct constructor or the reflected
 * default-aware one. toJson writes both keys in order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AiCreditUsageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AiCreditUsageDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hasCredits",
      "friendlyResetDate")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasCredits")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "friendlyResetDate")

  @Volatile
  private var constructorRef: Constructor<AiCreditUsageDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AiCreditUsageDto").append(')') }

  override fun fromJson(reader: JsonReader): AiCreditUsageDto {
    var hasCredits: Boolean? = null
    var friendlyResetDate: String? = null
    // All bits start set; clearing bit 1 (giving -3) records that friendlyResetDate was present,
    // even if its value was null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for hasCredits fails here, while a missing key fails later through
          // missingProperty.
          hasCredits = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasCredits",
              "hasCredits", reader)
        }
        1 -> {
          friendlyResetDate = nullableStringAdapter.fromJson(reader)
          // Clear the default bit for parameter 1
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys are skipped together with their values, so extra fields do not stop
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"hasCredits":true} keeps mask0 at -1, so the reflected constructor runs and
    // applies friendlyResetDate's default.
    return if (mask0 == 0xfffffffd.toInt()) {
      AiCreditUsageDto(
        hasCredits = hasCredits ?: throw Util.missingProperty("hasCredits", "hasCredits", reader),
        friendlyResetDate = friendlyResetDate
      )
    } else {
      // The lookup matches the default-aware constructor's signature: the two fields, an int mask
      // and the marker type. The result is cached in constructorRef.
      val localConstructor: Constructor<AiCreditUsageDto> = this.constructorRef ?:
          AiCreditUsageDto::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          hasCredits ?: throw Util.missingProperty("hasCredits", "hasCredits", reader),
          friendlyResetDate,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AiCreditUsageDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hasCredits")
    booleanAdapter.toJson(writer, value.hasCredits)
    writer.name("friendlyResetDate")
    nullableStringAdapter.toJson(writer, value.friendlyResetDate)
    writer.endObject()
  }
}
