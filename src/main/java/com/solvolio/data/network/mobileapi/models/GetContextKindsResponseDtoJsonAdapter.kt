/*
 * Converts GetContextKindsResponseDto to and from a JSON object with resourceId and a
 * contextualizationKinds list. Each known key is routed by its options index to an adapter from
 * Moshi, and the list adapter parses every element as a ContextualizationKind. Other keys are
 * skipped with their values. The result is built only after endObject, and toJson writes both keys
 * for any non-null value.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetContextKindsResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetContextKindsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId",
      "contextualizationKinds")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "resourceId")

  /**
   * Built from a parameterized List<ContextualizationKind> type, so elements are read and written
   * by whatever adapter Moshi holds for ContextualizationKind.
   */
  private val listOfContextualizationKindAdapter: JsonAdapter<List<ContextualizationKind>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ContextualizationKind::class.java),
      emptySet(), "contextualizationKinds")

  /**
   * 48 matches the length of the output: 21 for the prefix, 26 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetContextKindsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetContextKindsResponseDto {
    var resourceId: String? = null
    var contextualizationKinds: List<ContextualizationKind>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resourceId = stringAdapter.fromJson(reader)
        1 -> contextualizationKinds = listOfContextualizationKindAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetContextKindsResponseDto(
        resourceId = resourceId,
        contextualizationKinds = contextualizationKinds,
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetContextKindsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("contextualizationKinds")
    listOfContextualizationKindAdapter.toJson(writer, value_.contextualizationKinds)
    writer.endObject()
  }
}
