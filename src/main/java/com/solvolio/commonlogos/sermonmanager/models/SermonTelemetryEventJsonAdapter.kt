/*
 * Serializes SermonTelemetryEvent to and from a JSON object holding eventName and a properties
 * array. The string adapter and the list adapter are resolved from Moshi at construction. The list
 * adapter obtains an element adapter for SermonTelemetryEventProperty from Moshi, so each array
 * entry is read with that type's own adapter. fromJson gathers the fields in any order and builds
 * the event only after endObject.
 */
package com.solvolio.commonlogos.sermonmanager.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SermonTelemetryEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SermonTelemetryEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("eventName", "properties")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventName")

  /**
   * Built from a parameterized List type so that Moshi returns a collection adapter, and an empty
   * array gives an empty list, which is accepted.
   */
  private val listOfSermonTelemetryEventPropertyAdapter:
      JsonAdapter<List<SermonTelemetryEventProperty>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SermonTelemetryEventProperty::class.java), emptySet(), "properties")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SermonTelemetryEvent").append(')') }

  public override fun fromJson(reader: JsonReader): SermonTelemetryEvent {
    var eventName: String? = null
    var properties: List<SermonTelemetryEventProperty>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> eventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventName",
            "eventName", reader)
        // An explicit null for properties throws here instead of producing an empty list.
        1 -> properties =
            listOfSermonTelemetryEventPropertyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "properties", "properties", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys throw at this point, so {"eventName":"open"} with no properties fails with a
    // missing-property error for properties.
    return SermonTelemetryEvent(
        eventName = eventName ?: throw Util.missingProperty("eventName", "eventName", reader),
        properties = properties ?: throw Util.missingProperty("properties", "properties", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: SermonTelemetryEvent?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventName")
    stringAdapter.toJson(writer, value.eventName)
    writer.name("properties")
    // Properties are written through the list adapter, one JSON object per element, in list order.
    listOfSermonTelemetryEventPropertyAdapter.toJson(writer, value.properties)
    writer.endObject()
  }
}
