/*
 * Converts GetAutocompleteResultsComponentInteropResponseDto to and from a JSON object whose only
 * recognized key is results, a list of AutocompleteResultsDto handled by a nested adapter from
 * Moshi. Because there are no optional properties, fromJson always calls the ordinary constructor
 * and needs no bitmask or cached reflective constructor.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetAutocompleteResultsComponentInteropResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetAutocompleteResultsComponentInteropResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val listOfAutocompleteResultsDtoAdapter: JsonAdapter<List<AutocompleteResultsDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AutocompleteResultsDto::class.java), emptySet(), "results")

  override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("GetAutocompleteResultsComponentInteropResponseDto")
      append(')') }

  override fun fromJson(reader: JsonReader): GetAutocompleteResultsComponentInteropResponseDto? {
    var results: List<AutocompleteResultsDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null list throws unexpectedNull here. If the key never appears, results stays
          // null and missingProperty is thrown after endObject.
          results = listOfAutocompleteResultsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results", reader)
        }
      }
    }
    reader.endObject()
    return GetAutocompleteResultsComponentInteropResponseDto(
      results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  /**
   * A null value fails at once instead of being written as JSON null; nullable output needs the
   * nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: GetAutocompleteResultsComponentInteropResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    listOfAutocompleteResultsDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
