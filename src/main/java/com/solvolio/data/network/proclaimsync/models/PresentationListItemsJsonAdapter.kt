/*
 * Converts PresentationListItems to and from JSON. The list is handed to a Moshi adapter for
 * List<PresentationListItem>, which handles each element by item type. Unlike the item adapter,
 * this one accepts a missing presentations field and leaves the list null.
 */
package com.solvolio.data.network.proclaimsync.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PresentationListItemsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PresentationListItems>() {
  private val options: JsonReader.Options = JsonReader.Options.of("presentations")

  /**
   * newParameterizedType builds the full type List<PresentationListItem>, because List::class.java
   * alone drops the element type.
   */
  private val presentationsAdapter: JsonAdapter<List<PresentationListItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PresentationListItem::class.java),
      emptySet(), "presentations")

  override fun toString(): String = StringBuilder(43).apply {
      append("GeneratedJsonAdapter(").append("PresentationListItems").append(')')
    }.toString()

  override fun fromJson(reader: JsonReader): PresentationListItems {
    // This stays null if the key never appears, and no missing-property error is raised.
    var presentations: List<PresentationListItem>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          presentations = presentationsAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PresentationListItems(
        presentations = presentations
    )
  }

  override fun toJson(writer: JsonWriter, value_: PresentationListItems?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("presentations")
    presentationsAdapter.toJson(writer, value_.presentations)
    writer.endObject()
  }
}
