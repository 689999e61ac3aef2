/*
 * Converts OnErrorAlertBarClosedComponentInteropRequestDto to and from a JSON object with the
 * single key searchId. fromJson matches each key against the options table and skips any other key
 * along with its value. It builds the DTO only after the closing brace has been consumed. toJson
 * writes the one field through the same string adapter.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnErrorAlertBarClosedComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OnErrorAlertBarClosedComponentInteropRequestDto>() {
  /**
   * selectName returns the position in this list (0 for searchId), or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("searchId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchId")

  public override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("OnErrorAlertBarClosedComponentInteropRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): OnErrorAlertBarClosedComponentInteropRequestDto {
    var searchId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> searchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchId",
            "searchId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, searchId is still null here, so this throws instead of building a
    // DTO. An explicit JSON null was already rejected inside the loop.
    return OnErrorAlertBarClosedComponentInteropRequestDto(
        searchId = searchId ?: throw Util.missingProperty("searchId", "searchId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: OnErrorAlertBarClosedComponentInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchId")
    stringAdapter.toJson(writer, value_.searchId)
    writer.endObject()
  }
}
