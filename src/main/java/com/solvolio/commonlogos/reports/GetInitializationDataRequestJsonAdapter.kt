/*
 * Turns GetInitializationDataRequest into a JSON object of two string arrays and back. Both fields
 * share one List<String> adapter built from a parameterized type. fromJson and toJson therefore
 * differ only in the key that each value is read from or written under. Unknown keys are skipped,
 * and a missing or null array fails the read.
 */
package com.solvolio.commonlogos.reports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetInitializationDataRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetInitializationDataRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("availableLocales",
      "supportedSectionKinds")

  /**
   * Types.newParameterizedType keeps the String element type, which a plain List class token would
   * lose to erasure.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "availableLocales")

      /**
       * A capacity of 50 fits GeneratedJsonAdapter(GetInitializationDataRequest) exactly: 21 + 28
       * + 1.
       */
      override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("GetInitializationDataRequest").append(')')
      }

  override fun fromJson(reader: JsonReader): GetInitializationDataRequest {
    var availableLocales: List<String>? = null
    var supportedSectionKinds: List<String>? = null


    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> availableLocales = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "availableLocales", "availableLocales", reader)

        1 -> supportedSectionKinds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "supportedSectionKinds", "supportedSectionKinds", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input with only availableLocales, the check below throws missingProperty for
    // supportedSectionKinds.
    return GetInitializationDataRequest(
        availableLocales = availableLocales ?: throw Util.missingProperty("availableLocales", "availableLocales", reader),
        supportedSectionKinds = supportedSectionKinds ?: throw Util.missingProperty("supportedSectionKinds", "supportedSectionKinds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetInitializationDataRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("availableLocales")
    // An empty list is written as [] and reads back as an empty list, which passes the null
    // checks.
    listOfStringAdapter.toJson(writer, value_.availableLocales)
    writer.name("supportedSectionKinds")
    listOfStringAdapter.toJson(writer, value_.supportedSectionKinds)
    writer.endObject()
  }
}
