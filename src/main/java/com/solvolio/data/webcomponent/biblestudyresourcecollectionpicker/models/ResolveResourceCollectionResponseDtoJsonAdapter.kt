/*
 * Reads and writes ResolveResourceCollectionResponseDto as a JSON object with one array field,
 * "resourceIds". fromJson collects the array through a List<String> adapter, requires it to be
 * present and non-null, and then builds the DTO. toJson writes the list back under the same name.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ResolveResourceCollectionResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResolveResourceCollectionResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceIds")

  /**
   * Types.newParameterizedType builds the List<String> type, so Moshi returns an adapter for lists
   * of strings rather than raw lists.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "resourceIds")

  override fun toString(): String {
    return buildString {
      append("GeneratedJsonAdapter(").append("ResolveResourceCollectionResponseDto").append(')')
      }
  }


  public override fun fromJson(reader: JsonReader): ResolveResourceCollectionResponseDto {
    var resourceIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // resourceIds
          resourceIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceIds",
              "resourceIds", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResolveResourceCollectionResponseDto(
      resourceIds = resourceIds ?: throw Util.missingProperty("resourceIds", "resourceIds", reader)
    )
  }


  public override fun toJson(writer: JsonWriter, value_: ResolveResourceCollectionResponseDto?) {
    // A null value is rejected before anything is written, so the writer is left untouched.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceIds")
    listOfStringAdapter.toJson(writer, value_.resourceIds)
    writer.endObject()
  }
}
