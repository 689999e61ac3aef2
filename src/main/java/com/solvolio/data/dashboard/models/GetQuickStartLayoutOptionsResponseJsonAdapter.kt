/*
 * Converts a GetQuickStartLayoutOptionsResponse to and from a JSON object with one required key,
 * options, which holds a list of QuickStartLayoutKind values. The field named options holds the
 * name lookup table, so the parsed value is kept in options_ to avoid a clash. Both error helpers
 * report the name options_ alongside the JSON name options.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetQuickStartLayoutOptionsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetQuickStartLayoutOptionsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("options")

  private val listOfQuickStartLayoutKindAdapter: JsonAdapter<List<QuickStartLayoutKind>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      QuickStartLayoutKind::class.java), emptySet(), "options")

  override fun toString(): String = "GeneratedJsonAdapter(GetQuickStartLayoutOptionsResponse)"

  override fun fromJson(reader: JsonReader): GetQuickStartLayoutOptionsResponse {
    var options_: List<QuickStartLayoutKind>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for options and -1 for any unmatched name. For an unmatched name,
      // both the name and its value are skipped so that the reader stays in step.
      when (reader.selectName(this.options)) {
        0 -> {
          options_ = listOfQuickStartLayoutKindAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("options_", "options", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetQuickStartLayoutOptionsResponse(
        options_ ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetQuickStartLayoutOptionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("options")
    listOfQuickStartLayoutKindAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
