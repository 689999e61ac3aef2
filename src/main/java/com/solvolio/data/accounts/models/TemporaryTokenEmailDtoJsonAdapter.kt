/*
 * Converts TemporaryTokenEmailDto to and from a JSON object with required "name" and "email"
 * strings. Since neither property has a default, fromJson needs no bitmask or reflective
 * constructor. Instead it fails on any missing or null member.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TemporaryTokenEmailDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<TemporaryTokenEmailDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "email")

  /**
   * One String adapter serves both members; the "name" argument only labels it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TemporaryTokenEmailDto").append(')') }

  public override fun fromJson(reader: JsonReader): TemporaryTokenEmailDto? {
    var name: String? = null
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, before the rest of the object is read.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        1 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run only after endObject, so an absent member is reported once the whole object
    // is consumed. A duplicate member simply overwrites the earlier value.
    return TemporaryTokenEmailDto(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TemporaryTokenEmailDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
