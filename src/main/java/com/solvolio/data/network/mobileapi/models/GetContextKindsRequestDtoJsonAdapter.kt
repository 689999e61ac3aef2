/*
 * Converts GetContextKindsRequestDto to and from a JSON object holding kind and resourceId. kind
 * is read and written through the SearchKind adapter that Moshi supplies, and resourceId through a
 * string adapter. Unknown keys are skipped, and absent ones leave their field null. Both keys are
 * written every time a non-null value is serialized.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetContextKindsRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetContextKindsRequestDto>() {
  /**
   * Index 0 is kind and index 1 is resourceId, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "resourceId")

  private val searchKindAdapter: JsonAdapter<SearchKind> =
      moshi.adapter(SearchKind::class.java, emptySet(), "kind")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "resourceId")

  /**
   * 47 equals the length of the result: 21 prefix characters, 25 for the class name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GetContextKindsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetContextKindsRequestDto {
    var kind: SearchKind? = null
    var resourceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> kind = searchKindAdapter.fromJson(reader)
        1 -> resourceId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetContextKindsRequestDto(
        kind = kind,
        resourceId = resourceId,
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetContextKindsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    searchKindAdapter.toJson(writer, value_.kind)
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.endObject()
  }
}
