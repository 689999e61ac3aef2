/*
 * Converts SermonTelemetryEventProperty to and from a JSON object with a name string and a value
 * of any JSON type. fromJson reads the keys in any order into nullable locals, skips unknown keys,
 * and constructs the property only after the object closes. Both keys must be present and
 * non-null.
 */
package com.solvolio.commonlogos.sermonmanager.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SermonTelemetryEventPropertyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SermonTelemetryEventProperty>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * When reading, the Any adapter yields the natural JSON form, such as a String, Double, Boolean,
   * List or Map. When writing, Moshi picks an adapter from the runtime class of the value.
   */
  private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "value")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("SermonTelemetryEventProperty").append(')') }

  public override fun fromJson(reader: JsonReader): SermonTelemetryEventProperty {
    var name: String? = null
    var value: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        // A number like 3 comes back as the Double 3.0, so SermonTelemetryEvent.parameters later
        // renders it as "3.0".
        1 -> value =
            anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SermonTelemetryEventProperty(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: SermonTelemetryEventProperty?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("value")
    anyAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
