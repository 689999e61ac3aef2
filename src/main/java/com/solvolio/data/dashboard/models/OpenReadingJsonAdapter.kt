/*
 * Converts OpenReading to and from JSON with Moshi, using a string adapter for id and a list
 * adapter for readings. Both fields are required, so reading has no default handling and always
 * calls the primary constructor or throws. Writing emits both names in a fixed order.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OpenReadingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OpenReading>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "readings")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfReadingPlanCardReadingAdapter:
      JsonAdapter<List<ReadingPlanCardReading>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ReadingPlanCardReading::class.java), emptySet(), "readings")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("OpenReading").append(')')
  }

  override fun fromJson(reader: JsonReader): OpenReading {
    var id: String? = null
    var readings: List<ReadingPlanCardReading>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either field throws at once; only an absent key reaches the
        // missing-property checks below.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> readings = listOfReadingPlanCardReadingAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("readings", "readings", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys are skipped together with their values, so extra fields in the input
          // do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input such as {"id":"a"}, readings stays null and this throws a missing-property error
    // naming readings.
    return OpenReading(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        readings = readings ?: throw Util.missingProperty("readings", "readings", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: OpenReading?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("readings")
    listOfReadingPlanCardReadingAdapter.toJson(writer, value_.readings)
    writer.endObject()
  }
}
