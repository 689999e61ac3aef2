/*
 * Converts GetCollectionEvaluationResultsResponseDto to and from a JSON object with the keys
 * collectionId, resourceIds and resourceTypes. fromJson starts every field as null and fills each
 * one whose key appears. It skips unknown keys with their values and then builds the object, so
 * absent keys stay null. toJson refuses a null value and otherwise writes all three keys in a
 * fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetCollectionEvaluationResultsResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetCollectionEvaluationResultsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("collectionId",
      "resourceIds",
      "resourceTypes")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "collectionId")

  /**
   * One list adapter serves both resourceIds and resourceTypes, because both hold lists of
   * strings.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "resourceIds")

  /**
   * 63 is the length of the built string: 21 for the prefix, 41 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("GetCollectionEvaluationResultsResponseDto").append(')')
      }

  override fun fromJson(reader: JsonReader): GetCollectionEvaluationResultsResponseDto {
    var collectionId: String? = null
    var resourceIds: List<String>? = null
    var resourceTypes: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> collectionId = stringAdapter.fromJson(reader)
        // If a key occurs more than once, the later value overwrites the earlier one.
        1 -> resourceIds = listOfStringAdapter.fromJson(reader)
        2 -> resourceTypes = listOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetCollectionEvaluationResultsResponseDto(
        collectionId = collectionId,
        resourceIds = resourceIds,
        resourceTypes = resourceTypes,
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetCollectionEvaluationResultsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("collectionId")
    stringAdapter.toJson(writer, value_.collectionId)
    writer.name("resourceIds")
    listOfStringAdapter.toJson(writer, value_.resourceIds)
    writer.name("resourceTypes")
    listOfStringAdapter.toJson(writer, value_.resourceTypes)
    writer.endObject()
  }
}
