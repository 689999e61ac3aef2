/*
 * Reads and writes BooksSearchResultsResourceGroupDto as a JSON object whose two keys, resource
 * and data, are both required and are handled by child adapters from Moshi.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BooksSearchResultsResourceGroupDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<BooksSearchResultsResourceGroupDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resource", "data")

  private val resourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto> =
      moshi.adapter(ResourceInfoDto::class.java, emptySet(), "resource")

  private val booksSearchResultsGroupDtoAdapter: JsonAdapter<BooksSearchResultsGroupDto> =
      moshi.adapter(BooksSearchResultsGroupDto::class.java, emptySet(), "data")

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("BooksSearchResultsResourceGroupDto").append(')')
  }

  override fun fromJson(reader: JsonReader): BooksSearchResultsResourceGroupDto {
    var resource: ResourceInfoDto? = null
    var `data`: BooksSearchResultsGroupDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for an unknown name, which is dropped
      // along with its value so that extra fields don't fail parsing.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for either key throws immediately through unexpectedNull; a repeated key
          // overwrites the earlier value.
          resource = resourceInfoDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("resource", "resource", reader)
        }
        1 -> {
          `data` = booksSearchResultsGroupDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("data_", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null, which turns into a missingProperty error
    // here, since neither property has a default.
    return BooksSearchResultsResourceGroupDto(
        resource = resource ?: throw Util.missingProperty("resource", "resource", reader),
        data = `data` ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  /**
   * Writes resource and then data through the same child adapters used for reading, so fromJson
   * can read the output back.
   */
  override fun toJson(writer: JsonWriter, value_: BooksSearchResultsResourceGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resource")
    resourceInfoDtoAdapter.toJson(writer, value_.resource)
    writer.name("data")
    booksSearchResultsGroupDtoAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
