/*
 * Converts ExploreSectionSettings to and from a JSON object whose one required key, "feeds", holds
 * an array that a list adapter from the supplied Moshi instance reads and writes. Reading collects
 * the field and skips unknown keys. It builds the object only after the closing brace, so a
 * missing key is caught once the whole object has been consumed.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExploreSectionSettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExploreSectionSettings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("feeds")

  private val listOfHomePageFeedAdapter: JsonAdapter<List<HomePageFeed>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HomePageFeed::class.java),
      emptySet(), "feeds")

  /**
   * Capacity 44 is the exact result length: 21 for the prefix, 22 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ExploreSectionSettings").append(')') }

  override fun fromJson(reader: JsonReader): ExploreSectionSettings {
    var feeds: List<HomePageFeed>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "feeds" appears twice, the later value overwrites the earlier one. An explicit JSON
        // null fails at once instead of being stored.
        0 -> feeds = listOfHomePageFeedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feeds",
            "feeds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without "feeds" throws here rather than producing a half-filled model.
    return ExploreSectionSettings(
        feeds = feeds ?: throw Util.missingProperty("feeds", "feeds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExploreSectionSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("feeds")
    listOfHomePageFeedAdapter.toJson(writer, value_.feeds)
    writer.endObject()
  }
}
