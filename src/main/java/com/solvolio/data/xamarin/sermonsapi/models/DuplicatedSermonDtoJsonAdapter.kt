/*
 * Reads and writes DuplicatedSermonDto as a JSON object with two required string members,
 * newDocumentId and sourceDocumentId. fromJson collects each member into a local and builds the
 * object only after the closing brace, so an absent member is detected only once the whole object
 * has been read. toJson writes both members back through the same string adapter.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DuplicatedSermonDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DuplicatedSermonDto>() {
  /**
   * selectName returns a name's position in this list, so the 0 and 1 branches below depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("newDocumentId", "sourceDocumentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "newDocumentId")

  public override fun toString(): String = "GeneratedJsonAdapter(" + "DuplicatedSermonDto" + ")"

  public override fun fromJson(reader: JsonReader): DuplicatedSermonDto {
    var newDocumentId: String? = null
    var sourceDocumentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once. A repeated name overwrites the earlier value.
        0 -> newDocumentId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("newDocumentId", "newDocumentId", reader)
        1 -> sourceDocumentId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sourceDocumentId", "sourceDocumentId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If either member never appeared, missingProperty is thrown here.
    return DuplicatedSermonDto(
        newDocumentId = newDocumentId ?: throw Util.missingProperty("newDocumentId",
            "newDocumentId", reader),
        sourceDocumentId = sourceDocumentId ?: throw Util.missingProperty("sourceDocumentId",
            "sourceDocumentId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: DuplicatedSermonDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("newDocumentId")
    stringAdapter.toJson(writer, `value`.newDocumentId)
    writer.name("sourceDocumentId")
    stringAdapter.toJson(writer, `value`.sourceDocumentId)
    writer.endObject()
  }
}
