/*
 * Reads and writes GetDashboardCardRequestDto as a JSON object through Moshi, requiring today to
 * be present and non-null while language may be null or absent. Two string delegates come from the
 * Moshi instance, a non-null one for today and a nullable one for language.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class GetDashboardCardRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetDashboardCardRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("today", "language")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "today")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "language")

  override fun toString(): String = StringBuilder(48)
      .append("GeneratedJsonAdapter(").append("GetDashboardCardRequestDto").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): GetDashboardCardRequestDto {
    var today: String? = null
    var language: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails at once, for example {"today":null} throws unexpectedNull before
        // the rest of the object is read.
        0 -> today = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("today", "today",
            reader)
        1 -> language = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing today key is only detected after the whole object is consumed, so
    // {"language":"en"} fails here via missingProperty, while an omitted language simply stays
    // null.
    return GetDashboardCardRequestDto(
        today = today ?: throw Util.missingProperty("today", "today", reader),
        language = language
    )
  }

  override fun toJson(writer: JsonWriter, value: GetDashboardCardRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("today")
    // today is non-null by type, so the non-null delegate writes it.
    stringAdapter.toJson(writer, value.today)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value.language)
    writer.endObject()
  }
}
