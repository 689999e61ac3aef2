/*
 * Reads and writes GetInitializationDataRequest as a JSON object with one required key,
 * availableLocales, whose value is a list of strings. fromJson ignores any other keys and fails if
 * the list is null or absent. toJson always writes the key.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetInitializationDataRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetInitializationDataRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("availableLocales")

  /**
   * Built once from a List<String> parameterized type, so each element is read and written as a
   * string.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "availableLocales")

  public override fun toString(): String = "GeneratedJsonAdapter(" +
      "GetInitializationDataRequest" + ")"

  public override fun fromJson(reader: JsonReader): GetInitializationDataRequest {
    var availableLocales: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array still counts as present; only null or a missing key fails. Example:
        // {"availableLocales":["en","de"],"x":1} yields a two-element list, and x is skipped.
        0 -> availableLocales = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("availableLocales", "availableLocales", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetInitializationDataRequest(
        availableLocales = availableLocales ?: throw Util.missingProperty("availableLocales",
            "availableLocales", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetInitializationDataRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("availableLocales")
    listOfStringAdapter.toJson(writer, value_.availableLocales)
    writer.endObject()
  }
}
