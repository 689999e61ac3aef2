/*
 * Reads and writes CredentialsDto as a JSON object with token and secret keys. Neither constructor
 * parameter has a default, so fromJson needs no bitmask or reflective constructor. It gathers the
 * values in locals and passes them straight to the constructor.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CredentialsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CredentialsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "secret")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CredentialsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): CredentialsDto {
    var token: String? = null
    var secret: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing key and an explicit JSON null both leave the field null without an error; if a
        // key repeats, the last value wins.
        0 -> token = nullableStringAdapter.fromJson(reader)
        1 -> secret = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CredentialsDto(
        token = token,
        secret = secret
    )
  }

  override fun toJson(writer: JsonWriter, `value`: CredentialsDto?) {
    // Null input throws at once; callers that need null support must wrap the adapter with
    // nullSafe().
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("token")
    nullableStringAdapter.toJson(writer, `value`.token)
    writer.name("secret")
    nullableStringAdapter.toJson(writer, `value`.secret)
    writer.endObject()
  }
}
