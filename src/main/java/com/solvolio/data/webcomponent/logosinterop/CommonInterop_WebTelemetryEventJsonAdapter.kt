/*
 * Converts WebTelemetryEvent to and from JSON objects, treating eventName and eventProperties as
 * required non-null fields. fromJson matches keys by their index in options and throws when either
 * field is null or absent, and CommonInterop catches these exceptions and drops the event. toJson
 * writes both fields in a fixed order.
 */
package com.solvolio.data.webcomponent.logosinterop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused")
class CommonInterop_WebTelemetryEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommonInterop.WebTelemetryEvent>() {
  /**
   * The order sets the indexes selectName returns: 0 for eventName, 1 for eventProperties, and -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventName",
      "eventProperties")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventName")

  private val mapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "eventProperties")

  /**
   * The capacity 53 is the exact length: 21 for the prefix, 31 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("CommonInterop.WebTelemetryEvent").append(')')
  }

  override fun fromJson(reader: JsonReader): CommonInterop.WebTelemetryEvent {
    var eventName: String? = null
    var eventProperties: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          eventName = stringAdapter.fromJson(reader)
          // An explicit null such as {"eventName": null} fails here, before the missing-field
          // check is reached.
          if (eventName == null) {
            throw Util.unexpectedNull("eventName", "eventName", reader)
          }
        }
        1 -> {
          eventProperties = mapOfStringNullableAnyAdapter.fromJson(reader)
          if (eventProperties == null) {
            throw Util.unexpectedNull("eventProperties", "eventProperties", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name is skipped just above; the value must be consumed too so that the reader
          // lands on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys throw here; if a key appears more than once, the last value read wins.
    return CommonInterop.WebTelemetryEvent(
        eventName = eventName ?: throw Util.missingProperty("eventName", "eventName", reader),
        eventProperties = eventProperties ?: throw Util.missingProperty("eventProperties",
            "eventProperties", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CommonInterop.WebTelemetryEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventName")
    stringAdapter.toJson(writer, value_.eventName)
    writer.name("eventProperties")
    mapOfStringNullableAnyAdapter.toJson(writer, value_.eventProperties)
    writer.endObject()
  }
}
