/*
 * Converts BestMediaRequest to and from a JSON object with two optional string keys. One nullable
 * string adapter serves both keys, and unknown keys are read past and dropped.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BestMediaRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BestMediaRequest>() {
  /**
   * selectName returns a key's position in this list, so preferredMediaId gives 0 and blockType
   * gives 1; the order must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("preferredMediaId", "blockType")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "preferredMediaId")

  /**
   * The capacity 38 is the label's exact length: 21 characters of prefix, 16 for BestMediaRequest
   * and 1 for the bracket.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BestMediaRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): BestMediaRequest {
    var preferredMediaId: String? = null
    var blockType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A missing key leaves its property null, and a repeated key keeps its last value. An
      // unknown name gives -1 and is not consumed, so the name and the value are both skipped.
      when (reader.selectName(options)) {
        0 -> preferredMediaId = nullableStringAdapter.fromJson(reader)
        1 -> blockType = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BestMediaRequest(
        preferredMediaId = preferredMediaId,
        blockType = blockType
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BestMediaRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("preferredMediaId")
    nullableStringAdapter.toJson(writer, value_.preferredMediaId)
    writer.name("blockType")
    nullableStringAdapter.toJson(writer, value_.blockType)
    writer.endObject()
  }
}
