/*
 * Converts QuotesSearchFilter to and from a JSON object with two required string keys, "field" and
 * "value". fromJson gathers each key into a local, skips unknown keys, and builds the filter only
 * after the object closes, while toJson writes both keys in a fixed order.
 */
package com.solvolio.data.network.popularquotes.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuotesSearchFilterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QuotesSearchFilter>() {
  /**
   * selectName returns 0 for "field" and 1 for "value", which are the indexes the when branches in
   * fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("field", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "field")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("QuotesSearchFilter").append(')') }

  override fun fromJson(reader: JsonReader): QuotesSearchFilter {
    var field_: String? = null
    var value__: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any key not in options gives -1; a repeated key overwrites the earlier one, so the last
      // value wins.
      when (reader.selectName(options)) {
        0 -> field_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("field_", "field",
            reader)
        1 -> value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null and fails here, for example {"field":"a"}
    // fails on "value".
    return QuotesSearchFilter(
        field_ ?: throw Util.missingProperty("field_", "field", reader),
        value__ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: QuotesSearchFilter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("field")
    stringAdapter.toJson(writer, value_.field)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
