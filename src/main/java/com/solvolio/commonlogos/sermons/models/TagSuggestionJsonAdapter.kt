/*
 * Converts TagSuggestion to and from a JSON object with four string keys, using one shared
 * nullable String adapter. fromJson matches keys through a JsonReader.Options table, skips unknown
 * keys and builds the object with the plain constructor. toJson writes all four keys back in the
 * same order.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TagSuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<TagSuggestion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "kind",
      "reference")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Capacity 35 is the exact length of the result: 21 prefix characters, 13 for the class name and
   * 1 for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TagSuggestion").append(')')
  }

  /**
   * No mask is kept because none of these parameters has a default. Any key missing from the JSON
   * leaves its field null, and a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): TagSuggestion {
    reader.beginObject()
    var title: String? = null
    var subtitle: String? = null
    var kind: String? = null
    var reference: String? = null
    while (reader.hasNext()) {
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
    return TagSuggestion(
        title = title,
        subtitle = subtitle,
        kind = kind,
        reference = reference
    )
  }

  override fun toJson(writer: JsonWriter, value_: TagSuggestion?) {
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
