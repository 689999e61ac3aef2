/*
 * Converts RenderMessagesResponseDto to and from JSON, handing each list element to the adapter
 * Moshi supplies for RenderedMessageDto. The single field has no default, so no mask or reflective
 * constructor is needed. The data class is built directly once the object closes. Unknown keys are
 * skipped.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RenderMessagesResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RenderMessagesResponseDto>() {
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RenderMessagesResponseDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("renderedMessages")

  /**
   * Built from a parameterized List type so that element conversion goes to the RenderedMessageDto
   * adapter.
   */
  private val listOfRenderedMessageDtoAdapter: JsonAdapter<List<RenderedMessageDto>> =
      moshi.adapter<List<RenderedMessageDto>>(Types.newParameterizedType(List::class.java,
      RenderedMessageDto::class.java), emptySet(), "renderedMessages")

  public override fun fromJson(reader: JsonReader): RenderMessagesResponseDto {
    var renderedMessages: List<RenderedMessageDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null for the list throws here. An absent key throws from
          // missingProperty after the object closes.
          renderedMessages = this.listOfRenderedMessageDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("renderedMessages", "renderedMessages", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RenderMessagesResponseDto(
      renderedMessages = renderedMessages ?: throw Util.missingProperty("renderedMessages", "renderedMessages", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RenderMessagesResponseDto?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("renderedMessages")
    this.listOfRenderedMessageDtoAdapter.toJson(writer, value.renderedMessages)
    writer.endObject()
  }
}
