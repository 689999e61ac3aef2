/*
 * Converts TemplateBlocksResponse to and from a JSON object whose only required key, "blocks",
 * holds a list of SermonBlockDto. Each element is decoded and encoded by the adapter Moshi
 * supplies for that type. Unknown keys are skipped while reading, and a repeated "blocks" key
 * keeps only the last value.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.xamarin.sermonsapi.models.SermonBlockDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TemplateBlocksResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TemplateBlocksResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("blocks")

  private val listOfSermonBlockDtoAdapter: JsonAdapter<List<SermonBlockDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SermonBlockDto::class.java),
      emptySet(), "blocks")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TemplateBlocksResponse").append(')') }

  override fun fromJson(reader: JsonReader): TemplateBlocksResponse {
    var blocks: List<SermonBlockDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null "blocks" value throws immediately, which differs from the error for
          // a missing key.
          blocks = listOfSermonBlockDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blocks",
              "blocks", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {} the field stays null, so the missing-property error is thrown instead of building a
    // response.
    return TemplateBlocksResponse(
        blocks = blocks ?: throw Util.missingProperty("blocks", "blocks", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TemplateBlocksResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("blocks")
    // The list is written as a JSON array even when it is empty.
    listOfSermonBlockDtoAdapter.toJson(writer, value_.blocks)
    writer.endObject()
  }
}
