/*
 * Reads and writes GetSermonFieldAutoSuggestionsResponseDto as JSON through Moshi, using one
 * list-of-strings adapter for its single "suggestions" key. It has no optional parameters, so
 * there is no mask and no reflective constructor: fromJson calls the constructor directly after
 * the object ends.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetSermonFieldAutoSuggestionsResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetSermonFieldAutoSuggestionsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("suggestions")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "suggestions")

  /**
   * Capacity 62 is 21 for the prefix, 40 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("GetSermonFieldAutoSuggestionsResponseDto")
      .append(')') }

  override fun fromJson(reader: JsonReader): GetSermonFieldAutoSuggestionsResponseDto {
    var suggestions: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit null fails here at once, and if the key never appears the check after
            // endObject fails instead. With duplicate keys, the last value wins.
            suggestions = listOfStringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("suggestions", "suggestions", reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetSermonFieldAutoSuggestionsResponseDto(
        suggestions = suggestions ?: throw Util.missingProperty("suggestions", "suggestions",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetSermonFieldAutoSuggestionsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestions")
    listOfStringAdapter.toJson(writer, value_.suggestions)
    writer.endObject()
  }
}
