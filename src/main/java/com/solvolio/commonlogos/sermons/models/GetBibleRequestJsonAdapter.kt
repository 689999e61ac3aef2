/*
 * Maps GetBibleRequest to and from a JSON object with optional string keys resource and reference.
 * One nullable string adapter handles both keys.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetBibleRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetBibleRequest>() {
    /**
     * Index 0 is resource and index 1 is reference, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resource", "reference")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resource")

    /**
     * The capacity 37 is 21 characters of prefix, 15 for GetBibleRequest and 1 for the bracket.
     */
    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("GetBibleRequest").append(')')
    }

    public override fun fromJson(reader: JsonReader): GetBibleRequest {
      var resource: String? = null
      var reference: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        // An empty object gives both properties as null, and a later duplicate key replaces an
        // earlier one. An unknown key returns -1 and is skipped.
        when (reader.selectName(options)) {
          0 -> resource = nullableStringAdapter.fromJson(reader)
          1 -> reference = nullableStringAdapter.fromJson(reader)
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return GetBibleRequest(
          resource = resource,
        reference = reference
      )
    }

    public override fun toJson(writer: JsonWriter, value_: GetBibleRequest?) {
      // Throws on null input instead of writing a JSON null.
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("resource")
      nullableStringAdapter.toJson(writer, value_.resource)
      writer.name("reference")
      nullableStringAdapter.toJson(writer, value_.reference)
      writer.endObject()
    }
}
