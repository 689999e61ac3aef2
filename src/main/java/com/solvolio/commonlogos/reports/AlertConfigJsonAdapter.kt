/*
 * Reads and writes AlertConfig as a JSON object with alertMessage and canClose keys. fromJson
 * collects each matched value into a local, skips unknown keys and builds the object only after
 * endObject. toJson writes both keys in a fixed order through the shared String and Boolean
 * adapters.
 */
package com.solvolio.commonlogos.reports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlertConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlertConfig>() {
  /**
   * The indexes here, 0 and 1, must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("alertMessage", "canClose")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "alertMessage")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "canClose")

  /**
   * 33 is the exact length of GeneratedJsonAdapter(AlertConfig): 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AlertConfig").append(')')
  }

  override fun fromJson(reader: JsonReader): AlertConfig {
    var alertMessage: String? = null
    var canClose: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once, and a repeated key keeps its last value.
        0 -> alertMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertMessage", "alertMessage", reader)
        1 -> canClose = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canClose", "canClose", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are caught here, in constructor order, so alertMessage is reported before
    // canClose.
    return AlertConfig(
        alertMessage = alertMessage ?: throw Util.missingProperty("alertMessage", "alertMessage", reader),
        canClose = canClose ?: throw Util.missingProperty("canClose", "canClose", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AlertConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alertMessage")
    stringAdapter.toJson(writer, value_.alertMessage)
    writer.name("canClose")
    booleanAdapter.toJson(writer, value_.canClose)
    writer.endObject()
  }
}
