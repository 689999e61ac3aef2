/*
 * Converts an object with one required string field, "email", to and from JSON using Moshi's
 * streaming reader and writer. fromJson walks the object's names, reads "email" through the string
 * adapter and skips every other name and value. toJson writes the single field back.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TemporaryTokenOptionsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TemporaryTokenOptionsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("TemporaryTokenOptionsDto").append(')') }

  override fun fromJson(reader: JsonReader): TemporaryTokenOptionsDto {
    reader.beginObject()
    var email: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for email fails here at once rather than being stored, because the field is
        // non-nullable.
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If email is still null at this point, the key never appeared, so construction fails with a
    // missing-property error.
    return TemporaryTokenOptionsDto(
        email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TemporaryTokenOptionsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
