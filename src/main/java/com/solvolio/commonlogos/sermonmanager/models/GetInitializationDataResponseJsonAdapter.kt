/*
 * Reads and writes GetInitializationDataResponse as a JSON object with the keys documentsBaseUrl
 * and disallowOpeningMultipleSermons. Two delegate adapters, one for String and one for primitive
 * boolean, are fetched from Moshi when this adapter is built. fromJson collects each field into a
 * nullable local as keys arrive in any order, then constructs the response once the object ends.
 * toJson always writes both keys, in a fixed order.
 */
package com.solvolio.commonlogos.sermonmanager.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetInitializationDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetInitializationDataResponse>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is documentsBaseUrl, 1 is the
   * flag, and any unmatched name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentsBaseUrl",
      "disallowOpeningMultipleSermons")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentsBaseUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "disallowOpeningMultipleSermons")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GetInitializationDataResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GetInitializationDataResponse {
    var documentsBaseUrl: String? = null
    var disallowOpeningMultipleSermons: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> documentsBaseUrl =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentsBaseUrl",
            "documentsBaseUrl", reader)
        1 -> disallowOpeningMultipleSermons =
            booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("disallowOpeningMultipleSermons",
            "disallowOpeningMultipleSermons", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required, so {"documentsBaseUrl":"x"} on its own throws a missing-property
    // error for disallowOpeningMultipleSermons, and a duplicated key keeps its last value.
    return GetInitializationDataResponse(
        documentsBaseUrl = documentsBaseUrl ?: throw Util.missingProperty("documentsBaseUrl",
            "documentsBaseUrl", reader),
        disallowOpeningMultipleSermons = disallowOpeningMultipleSermons ?:
            throw Util.missingProperty("disallowOpeningMultipleSermons",
            "disallowOpeningMultipleSermons", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: GetInitializationDataResponse?): Unit {
    // A null value is refused rather than written as JSON null, and callers that need null output
    // must use the nullSafe wrapper named in the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentsBaseUrl")
    stringAdapter.toJson(writer, value.documentsBaseUrl)
    writer.name("disallowOpeningMultipleSermons")
    booleanAdapter.toJson(writer, value.disallowOpeningMultipleSermons)
    writer.endObject()
  }
}
