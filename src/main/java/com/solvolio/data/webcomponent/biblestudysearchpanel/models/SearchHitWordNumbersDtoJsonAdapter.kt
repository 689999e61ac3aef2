/*
 * Reads and writes SearchHitWordNumbersDto as a JSON object with two required fields: termId as a
 * string and wordNumbers as a list of strings. Each field has its own delegate adapter from the
 * Moshi instance, built once in the constructor and reused on every call. fromJson fills nullable
 * locals while scanning names in any order, then checks that both are present. toJson always emits
 * termId before wordNumbers.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SearchHitWordNumbersDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchHitWordNumbersDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("termId", "wordNumbers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "termId")

  /**
   * Types.newParameterizedType keeps the String element type, so Moshi supplies a list adapter
   * that reads each element as a string.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "wordNumbers")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SearchHitWordNumbersDto").append(')') }

  override fun fromJson(reader: JsonReader): SearchHitWordNumbersDto {
    var termId: String? = null
    var wordNumbers: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> termId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termId", "termId",
            reader)
        1 -> wordNumbers = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("wordNumbers", "wordNumbers", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked in argument order. For an empty object {} the error names termId, and a
    // missing wordNumbers is only reported once termId is present. An empty array for wordNumbers
    // passes.
    return SearchHitWordNumbersDto(
      termId = termId ?: throw Util.missingProperty("termId", "termId", reader),
      wordNumbers = wordNumbers ?: throw Util.missingProperty("wordNumbers", "wordNumbers", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchHitWordNumbersDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("termId")
    stringAdapter.toJson(writer, value_.termId)
    writer.name("wordNumbers")
    listOfStringAdapter.toJson(writer, value_.wordNumbers)
    writer.endObject()
  }
}
