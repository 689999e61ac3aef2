/*
 * Maps GetBibleResourcesRequest to and from JSON with optional string keys query and reference.
 * The output always has query first, then reference.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetBibleResourcesRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetBibleResourcesRequest>() {
  /**
   * Index 0 is query and index 1 is reference; the when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("query", "reference")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "query")

  /**
   * The capacity 46 is 21 characters of prefix, 24 for GetBibleResourcesRequest and 1 for the
   * bracket.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GetBibleResourcesRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): GetBibleResourcesRequest {
    var query: String? = null
    var reference: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A missing key leaves null, and the last duplicate key wins. An unknown name gives -1, so
      // its name and value are skipped.
      when (reader.selectName(options)) {
        0 -> query = nullableStringAdapter.fromJson(reader)
        1 -> reference = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetBibleResourcesRequest(
        query = query,
        reference = reference
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetBibleResourcesRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    nullableStringAdapter.toJson(writer, value_.query)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.endObject()
  }
}
