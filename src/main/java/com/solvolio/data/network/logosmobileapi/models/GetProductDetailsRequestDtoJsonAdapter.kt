/*
 * Converts GetProductDetailsRequestDto to and from a JSON object with a single mobileStorefront
 * string, using Moshi's String adapter for the value. Reading keeps the last mobileStorefront seen
 * and skips any other key. It throws when that value is null or never appears.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetProductDetailsRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetProductDetailsRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mobileStorefront")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mobileStorefront")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetProductDetailsRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetProductDetailsRequestDto {
    var mobileStorefront: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mobileStorefront =
            stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("mobileStorefront", "mobileStorefront", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty fires when mobileStorefront never appeared, as in {} or {"other": 1}. An
    // explicit null has already thrown above through unexpectedNull.
    return GetProductDetailsRequestDto(
        mobileStorefront = mobileStorefront ?: throw
            Util.missingProperty("mobileStorefront", "mobileStorefront", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetProductDetailsRequestDto?) {
    // Writing a null DTO throws at once, so callers that need null support must go through this
    // adapter's nullSafe() form.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobileStorefront")
    stringAdapter.toJson(writer, value_.mobileStorefront)
    writer.endObject()
  }
}
