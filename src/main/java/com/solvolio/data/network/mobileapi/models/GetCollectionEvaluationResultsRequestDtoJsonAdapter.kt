/*
 * Converts GetCollectionEvaluationResultsRequestDto to and from a JSON object with one known key,
 * resourceTypesFilter, which holds a list of strings. Reading matches each key against a prebuilt
 * options table and passes the list value to a list adapter from Moshi. Any other key is skipped
 * along with its value. Writing emits the key whether or not the list is null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetCollectionEvaluationResultsRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetCollectionEvaluationResultsRequestDto>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceTypesFilter")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "resourceTypesFilter")

  /**
   * The capacity 62 is the exact length of the result: 21 characters for the prefix, 40 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("GetCollectionEvaluationResultsRequestDto").append(')')
      }

  override fun fromJson(reader: JsonReader): GetCollectionEvaluationResultsRequestDto {
    var resourceTypesFilter: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resourceTypesFilter = listOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetCollectionEvaluationResultsRequestDto(
        resourceTypesFilter = resourceTypesFilter,
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetCollectionEvaluationResultsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceTypesFilter")
    listOfStringAdapter.toJson(writer, value_.resourceTypesFilter)
    writer.endObject()
  }
}
