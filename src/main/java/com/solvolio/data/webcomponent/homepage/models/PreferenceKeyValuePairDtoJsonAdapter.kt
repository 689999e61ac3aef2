/*
 * Reads and writes PreferenceKeyValuePairDto as a JSON object with a string key and a value of any
 * JSON type. fromJson rejects a null or missing value for both properties and ignores unknown
 * names, while toJson throws on a null value.
 */
package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreferenceKeyValuePairDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PreferenceKeyValuePairDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "val")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Moshi's Object adapter yields maps, lists, strings, booleans, and numbers as Double, so val
   * keeps whatever shape the JSON had.
   */
  private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "val")

  /**
   * 47 is 21 prefix characters, 25 for the class name and one closing parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PreferenceKeyValuePairDto").append(')') }


  public override fun fromJson(reader: JsonReader): PreferenceKeyValuePairDto {
      var key: String? = null
      var `val`: Any? = null

      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          }

          1 -> {
            // A JSON null for val fails here because the property type Any does not admit null.
            `val` = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("val_", "val", reader)
          }

          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Reached only after the whole object is read; if either key was absent, missingProperty is
      // thrown.
      return PreferenceKeyValuePairDto(
          key = key ?: throw Util.missingProperty("key", "key", reader),
          `val` = `val` ?: throw Util.missingProperty("val_", "val", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value: PreferenceKeyValuePairDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("val")
    anyAdapter.toJson(writer, value.`val`)
    writer.endObject()
  }
}
