/*
 * Reads and writes FindCardsRequest as a JSON object with a single required "kinds" array, which
 * is handed to a list adapter built from the Moshi instance. Keys other than "kinds" are skipped
 * while reading. The constructor runs only after the object is closed, and a null or missing list
 * makes reading fail.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FindCardsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FindCardsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kinds")

  private val listOfCardKindAdapter: JsonAdapter<List<CardKind>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CardKind::class.java), emptySet(),
      "kinds")

  /**
   * 38 characters is the exact length: 21 for the prefix, 16 for the name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FindCardsRequest").append(')') }

  override fun fromJson(reader: JsonReader): FindCardsRequest {
    var kinds: List<CardKind>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null "kinds" value throws immediately. A repeated key keeps the last value read.
        0 -> kinds = listOfCardKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kinds",
            "kinds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching here with kinds still null means the key never appeared, which throws.
    return FindCardsRequest(
        kinds = kinds ?: throw Util.missingProperty("kinds", "kinds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FindCardsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kinds")
    listOfCardKindAdapter.toJson(writer, value_.kinds)
    writer.endObject()
  }
}
