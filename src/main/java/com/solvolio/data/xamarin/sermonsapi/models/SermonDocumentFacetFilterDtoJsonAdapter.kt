/*
 * Converts a SermonDocumentFacetFilterDto to and from a JSON object whose field and values keys
 * are both required and non-null. fromJson collects them into nullable locals. It throws at once
 * when a key holds JSON null, and throws after the object ends when a key never appeared, so no
 * defaults constructor or mask is needed.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SermonDocumentFacetFilterDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SermonDocumentFacetFilterDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("field",
      "values")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "field")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "values")

  override fun toString(): String = "GeneratedJsonAdapter(${"SermonDocumentFacetFilterDto"})"

  override fun fromJson(reader: JsonReader): SermonDocumentFacetFilterDto {
    var field: String? = null
    var values: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> field = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("field_", "field",
            reader)
        // A repeated key overwrites the earlier value; a JSON null here fails through
        // unexpectedNull rather than leaving values unset.
        1 -> values = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("values", "values", reader)
        else -> {
        }
      }
    }
    reader.endObject()
    // Reached only after the whole object is read, so a missing key is reported by missingProperty
    // instead of a null reaching the constructor.
    return SermonDocumentFacetFilterDto(
        field = field ?: throw Util.missingProperty("field_", "field", reader),
        values = values ?: throw Util.missingProperty("values", "values", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SermonDocumentFacetFilterDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("field")
    stringAdapter.toJson(writer, value_.field)
    writer.name("values")
    listOfStringAdapter.toJson(writer, value_.values)
    writer.endObject()
  }
}
