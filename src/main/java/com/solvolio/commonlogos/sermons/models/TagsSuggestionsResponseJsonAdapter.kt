/*
 * Maps a JSON object with one required "items" array to TagsSuggestionsResponse and back, passing
 * each element to the adapter Moshi supplies for TagSuggestion. Reading collects the field, skips
 * unknown keys and fails if "items" never appeared. Writing always emits the key.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TagsSuggestionsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TagsSuggestionsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * The "items" argument only labels errors; element decoding belongs to whatever adapter Moshi
   * has registered for TagSuggestion.
   */
  private val listOfTagSuggestionAdapter: JsonAdapter<List<TagSuggestion>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TagSuggestion::class.java), emptySet(),
      "items")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("TagsSuggestionsResponse").append(')') }

  override fun fromJson(reader: JsonReader): TagsSuggestionsResponse {
    var items: List<TagSuggestion>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit "items": null throws here, before the missing-key check below is reached.
          items = listOfTagSuggestionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
              "items", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached with null when the key never appeared, e.g. {} or {"other":1}, and then throws.
    return TagsSuggestionsResponse(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TagsSuggestionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfTagSuggestionAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
