/*
 * Converts GetInformationCardBatchRequestDto to and from a JSON object with Moshi. The constructor
 * builds one adapter per property from the given Moshi instance, and fromJson and toJson hand
 * every value to those adapters. fromJson matches names against the options table and holds the
 * values in locals, then builds the DTO only after the object closes. All three properties are
 * required: a JSON null fails as soon as it is read, and an absent name fails once the whole
 * object has been read.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetInformationCardBatchRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetInformationCardBatchRequestDto>() {
  /**
   * Index order must match the when branches in fromJson: reportIds is 0, language 1,
   * applicationFamily 2, and any other name selects -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reportIds", "language",
      "applicationFamily")

  /**
   * The trailing name argument tells Moshi which property this adapter serves when it reports
   * errors.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "reportIds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "language")

  private val applicationFamilyAdapter: JsonAdapter<ApplicationFamily> =
      moshi.adapter(ApplicationFamily::class.java, emptySet(), "applicationFamily")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("GetInformationCardBatchRequestDto").append(')') }

  @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
  override fun fromJson(reader: JsonReader): GetInformationCardBatchRequestDto {
    // Each local stays null until its name is read; if a name repeats, the later value overwrites
    // the earlier one.
    var reportIds: List<String>? = null
    var language: String? = null
    var applicationFamily: ApplicationFamily? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null is rejected here with unexpectedNull instead of being treated
            // like a missing key.
            reportIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reportIds", "reportIds", reader)
        }
        1 -> {
            language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language", reader)
        }
        2 -> {
            applicationFamily = applicationFamilyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("applicationFamily", "applicationFamily", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so {"language":"en","applicationFamily":…} fails on reportIds
    // first.
    return GetInformationCardBatchRequestDto(
        reportIds = reportIds ?: throw Util.missingProperty("reportIds", "reportIds", reader),
        language = language ?: throw Util.missingProperty("language", "language", reader),
        applicationFamily = applicationFamily ?: throw Util.missingProperty("applicationFamily",
            "applicationFamily", reader)
    )
  }

  /**
   * Null input throws, because this adapter only writes non-null objects; nullSafe() is needed to
   * write null.
   */
  override fun toJson(writer: JsonWriter, value_: GetInformationCardBatchRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reportIds")
    listOfStringAdapter.toJson(writer, value_.reportIds)
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.name("applicationFamily")
    applicationFamilyAdapter.toJson(writer, value_.applicationFamily)
    writer.endObject()
  }
}
