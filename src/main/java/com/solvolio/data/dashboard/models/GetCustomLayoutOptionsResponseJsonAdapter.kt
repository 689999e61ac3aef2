/*
 * Converts a GetCustomLayoutOptionsResponse to and from a JSON object with one required key,
 * options, and hands the list itself to a nested Moshi adapter. Reading walks the object's names,
 * keeps the last options value it sees and skips every other key. Writing always emits that single
 * key.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetCustomLayoutOptionsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetCustomLayoutOptionsResponse>() {
  /**
   * selectName returns index 0 when a name matches options and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("options")

  private val listOfCustomLayoutOptionAdapter: JsonAdapter<List<CustomLayoutOption>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CustomLayoutOption::class.java),
      emptySet(), "options")

  override fun toString(): String = "GeneratedJsonAdapter(GetCustomLayoutOptionsResponse)"

  override fun fromJson(reader: JsonReader): GetCustomLayoutOptionsResponse {
    var options_: List<CustomLayoutOption>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // A JSON null for options fails here at once, while an absent key fails only after the
          // whole object has been read.
          options_ = listOfCustomLayoutOptionAdapter.fromJson(reader) ?: throw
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
    // If the key never appeared, options_ is still null, so parsing {} throws a missing-property
    // error.
    return GetCustomLayoutOptionsResponse(
        options_ ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetCustomLayoutOptionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("options")
    listOfCustomLayoutOptionAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
