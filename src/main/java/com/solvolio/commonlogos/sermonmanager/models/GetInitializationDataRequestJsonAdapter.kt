/*
 * Converts GetInitializationDataRequest to and from a JSON object with the single key
 * availableLocales. The list adapter is fetched from the Moshi instance once, at construction, and
 * reused for both reading and writing, while options lets the reader match the known key by index.
 * fromJson keeps the field in a nullable local and builds the object only after the whole JSON
 * object is consumed, so unknown keys are skipped and a repeated key keeps its last value.
 */
package com.solvolio.commonlogos.sermonmanager.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GetInitializationDataRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetInitializationDataRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("availableLocales")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "availableLocales")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GetInitializationDataRequest").append(')') }

  public override fun fromJson(reader: JsonReader): GetInitializationDataRequest {
    var availableLocales: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> availableLocales =
            listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableLocales",
            "availableLocales", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws here, so {} fails with a missing-property error, whereas
    // {"availableLocales":null} has already failed inside the loop.
    return GetInitializationDataRequest(
        availableLocales = availableLocales ?: throw Util.missingProperty("availableLocales",
            "availableLocales", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: GetInitializationDataRequest?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("availableLocales")
    listOfStringAdapter.toJson(writer, value.availableLocales)
    writer.endObject()
  }
}
