/*
 * Converts UavAutocompleteResponseDto to and from a JSON object holding one items array, passing
 * each element to the adapter Moshi supplies for UavAutocompleteItemDto. fromJson skips unknown
 * keys and throws when items is absent or null; toJson writes the list back under the same key.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UavAutocompleteResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<UavAutocompleteResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * Built from a parameterized List type so Moshi chooses the element adapter for
   * UavAutocompleteItemDto; a raw List would lose the element type.
   */
  private val listOfUavAutocompleteItemDtoAdapter:
      JsonAdapter<List<UavAutocompleteItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UavAutocompleteItemDto::class.java), emptySet(),
      "items")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("UavAutocompleteResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): UavAutocompleteResponseDto {
    var items: List<UavAutocompleteItemDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If items appears more than once, the last value wins.
        0 -> items = listOfUavAutocompleteItemDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("items", "items", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UavAutocompleteResponseDto(
        items =
        items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UavAutocompleteResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfUavAutocompleteItemDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
