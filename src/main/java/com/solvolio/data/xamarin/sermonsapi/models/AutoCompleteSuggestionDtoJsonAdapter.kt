/*
 * Reads and writes AutoCompleteSuggestionDto as a JSON object with four required string
 * properties, all sharing one String adapter. fromJson collects values into local nullables in
 * whatever order the keys arrive, skips keys it does not know, and builds the DTO only after the
 * closing brace. toJson always writes the four keys in a fixed order. A JSON null or an absent key
 * is an error and never becomes a default.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AutoCompleteSuggestionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoCompleteSuggestionDto>() {
  /**
   * selectName returns the index into this list, so title is 0 and reference is 3, matching the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "kind",
      "reference")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AutoCompleteSuggestionDto").append(')')
    }

  override fun fromJson(reader: JsonReader): AutoCompleteSuggestionDto {
    var title: String? = null
    var subtitle: String? = null
    var kind: String? = null
    var reference: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws JsonDataException here instead of leaving the variable null.
        0 -> title = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("title", "title", reader)
        1 -> subtitle = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("subtitle", "subtitle", reader)
        2 -> kind = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("kind", "kind", reader)
        3 -> reference = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("reference", "reference", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that never appeared are still null here; for example, an object lacking "reference"
    // throws missingProperty for that property.
    return AutoCompleteSuggestionDto(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AutoCompleteSuggestionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)
    writer.endObject()
  }
}
