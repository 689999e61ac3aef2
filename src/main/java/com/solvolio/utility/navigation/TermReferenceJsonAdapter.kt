/*
 * Reads and writes TermReference as a JSON object with one string field, reference.
 */
package com.solvolio.utility.navigation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TermReferenceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TermReference>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reference")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reference")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TermReference").append(')') }

  public override fun fromJson(reader: JsonReader): TermReference {
    var reference: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for the known name and -1 for any other name. For -1, both the name
      // and the value are skipped, so extra fields are ignored.
      when (reader.selectName(options)) {
        // A JSON null for reference throws instead of being stored.
        0 -> reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
            "reference", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object that never held reference fails here, after endObject.
    return TermReference(
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TermReference?) {
    // Null values are refused, so callers must wrap the adapter with nullSafe to write them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)
    writer.endObject()
  }
}
