/*
 * Converts LanguageResourceCollectionDto to and from a JSON object holding a single required
 * "isoLanguage" string. No parameter has a default, so fromJson needs no bit mask or reflection
 * and calls the constructor directly. Unknown keys are skipped, and a repeated key keeps its last
 * value.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
public class LanguageResourceCollectionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LanguageResourceCollectionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isoLanguage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "isoLanguage")

  /**
   * The capacity of 51 is 21 for the prefix, 29 for the class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("LanguageResourceCollectionDto").append(')') }

  public override fun fromJson(reader: JsonReader): LanguageResourceCollectionDto {
    var isoLanguage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // .isoLanguage.notNull()
          isoLanguage = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isoLanguage", "isoLanguage", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
        // An absent key fails here with missingProperty; an explicit null already failed in the
        // loop with unexpectedNull, so the constructor never gets null.
        return LanguageResourceCollectionDto((isoLanguage
            ?: throw Util.missingProperty("isoLanguage", "isoLanguage", reader)))
  }

  public override fun toJson(writer: JsonWriter, value_: LanguageResourceCollectionDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isoLanguage")
    stringAdapter.toJson(writer, value_.isoLanguage)
    writer.endObject()
  }
}
