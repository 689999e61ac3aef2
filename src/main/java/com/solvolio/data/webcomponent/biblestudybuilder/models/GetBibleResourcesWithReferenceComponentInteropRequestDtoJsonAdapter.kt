/*
 * Converts GetBibleResourcesWithReferenceComponentInteropRequestDto to and from a JSON object with
 * the keys query and reference, both required non-null strings. A single string adapter serves
 * both properties. fromJson fills local variables while scanning the keys in any order and builds
 * the object only after the closing brace.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetBibleResourcesWithReferenceComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetBibleResourcesWithReferenceComponentInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("query", "reference")

  /**
   * Reused for reference as well, since both properties are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "query")

  override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(").append("GetBibleResourcesWithReferenceComponentInteropRequestDto")
      append(')') }

  override fun fromJson(reader: JsonReader): GetBibleResourcesWithReferenceComponentInteropRequestDto? {
    var query: String? = null
    var reference: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys other than query and reference are skipped together with their values, so extra
          // fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          query = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("query", "query",
              reader)
        }
        1 -> {
          reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
              "reference", reader)
        }
      }
    }
    reader.endObject()
    // Duplicate keys are accepted, and the last value read wins. Absent keys throw
    // missingProperty, with query checked first.
    return GetBibleResourcesWithReferenceComponentInteropRequestDto(
      query = query ?: throw Util.missingProperty("query", "query", reader),
      reference = reference ?: throw Util.missingProperty("reference", "reference", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetBibleResourcesWithReferenceComponentInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    stringAdapter.toJson(writer, value_.query)
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)
    writer.endObject()
  }
}
