/*
 * Reads and writes PassageReferenceSuggestion as a JSON object whose four string fields are all
 * optional. A single nullable string adapter serves every field. Because of that, fromJson never
 * throws for absent or null values. toJson hands each field to that adapter even when the field is
 * null.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PassageReferenceSuggestionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PassageReferenceSuggestion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "kind",
      "reference")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * 48 is the exact length: 21 for the prefix, 26 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PassageReferenceSuggestion").append(')')
      }

  override fun fromJson(reader: JsonReader): PassageReferenceSuggestion {
    var title: String? = null
    var subtitle: String? = null
    var kind: String? = null
    var reference: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0 to 3 follow the options order. A missing key and an explicit null both leave the
      // field null, and a repeated key keeps the last value.
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> subtitle = nullableStringAdapter.fromJson(reader)
        2 -> kind = nullableStringAdapter.fromJson(reader)
        3 -> reference = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is checked before construction, so an empty object {} yields a suggestion with all
    // four fields null.
    return PassageReferenceSuggestion(
        title = title,
        subtitle = subtitle,
        kind = kind,
        reference = reference
    )
  }

  override fun toJson(writer: JsonWriter, value_: PassageReferenceSuggestion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("kind")
    nullableStringAdapter.toJson(writer, value_.kind)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.endObject()
  }
}
