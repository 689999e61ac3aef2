/*
 * Reads and writes Credentials as a JSON object with token and secret keys, treating both as
 * required. Unlike the CredentialsDto adapter, fromJson rejects a null value as soon as it is
 * read. It also rejects missing keys once the object closes, so it returns only after both strings
 * were found.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CredentialsJsonAdapter(moshi: Moshi) : JsonAdapter<Credentials>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "secret")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Credentials").append(')')
  }

  override fun fromJson(reader: JsonReader): Credentials {
    var token: String? = null
    var secret: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for token fails here through unexpectedNull, which names the key and the
          // reader path, instead of failing later as a missing property.
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
              reader)
        }
        1 -> {
          secret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secret", "secret",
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
    // Because nulls already threw, a local that is still null here means its key never appeared,
    // and missingProperty reports that case.
    return Credentials(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        secret = secret ?: throw Util.missingProperty("secret", "secret", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: Credentials?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, `value`.token)
    writer.name("secret")
    stringAdapter.toJson(writer, `value`.secret)
    writer.endObject()
  }
}
