/*
 * Reads and writes AllSearchLansavioSermonsCardReferenceDto as a JSON object whose raw and
 * rendered strings are both required, using one non-null string adapter for both. Unknown names
 * are skipped. The constructor is called directly because the class declares no defaults.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AllSearchLansavioSermonsCardReferenceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AllSearchLansavioSermonsCardReferenceDto>() {
  /**
   * Case 0 in fromJson is raw and case 1 is rendered, following this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("raw", "rendered")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "raw")

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("AllSearchLansavioSermonsCardReferenceDto")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AllSearchLansavioSermonsCardReferenceDto {
    var raw: String? = null
    var rendered: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null value for either name throws unexpectedNull at once rather than waiting for
        // the constructor.
        0 -> raw = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("raw", "raw", reader)
        1 -> rendered = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rendered",
            "rendered", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A name missing from the object throws missingProperty, with raw checked first, only after
    // the whole object has been consumed.
    return AllSearchLansavioSermonsCardReferenceDto(
        raw = raw ?: throw Util.missingProperty("raw", "raw", reader),
        rendered = rendered ?: throw Util.missingProperty("rendered", "rendered", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AllSearchLansavioSermonsCardReferenceDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("raw")
    stringAdapter.toJson(writer, value.raw)
    writer.name("rendered")
    stringAdapter.toJson(writer, value.rendered)
    writer.endObject()
  }
}
