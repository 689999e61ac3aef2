/*
 * Converts TagsSuggestionsRequest to and from JSON with three nested adapters, one for each value
 * type: String, List of String and boxed Int. fromJson maps each key to its index in the options
 * table, skips unknown keys and calls the constructor, leaving absent fields null. toJson writes
 * the three keys in the same order.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TagsSuggestionsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TagsSuggestionsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "autoCompleteKinds",
      "limit")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "text")

  /**
   * Types.newParameterizedType builds the List<String> type, so the list's elements are read and
   * written as strings.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "autoCompleteKinds")

  /**
   * The boxed Integer class lets a JSON null map to a null limit.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")

  /**
   * Capacity 44 is 21 prefix characters, plus 22 for the class name, plus 1 for the parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TagsSuggestionsRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): TagsSuggestionsRequest {
    reader.beginObject()
    var text: String? = null
    var autoCompleteKinds: List<String>? = null
    var limit: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = nullableStringAdapter.fromJson(reader)
        1 -> autoCompleteKinds = nullableListOfStringAdapter.fromJson(reader)
        2 -> limit = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TagsSuggestionsRequest(
        text = text,
        autoCompleteKinds = autoCompleteKinds,
        limit = limit
    )
  }

  /**
   * A null request object is rejected, while null fields are passed to their adapters.
   */
  override fun toJson(writer: JsonWriter, value_: TagsSuggestionsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("autoCompleteKinds")
    nullableListOfStringAdapter.toJson(writer, value_.autoCompleteKinds)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.endObject()
  }
}
