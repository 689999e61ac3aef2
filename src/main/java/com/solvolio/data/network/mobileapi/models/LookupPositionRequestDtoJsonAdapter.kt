/*
 * Converts LookupPositionRequestDto to and from JSON with Moshi. Four fields are required and
 * three are nullable. fromJson collects values into nullable locals while scanning keys in any
 * order. Only after endObject does it check that every required field was seen. toJson writes all
 * seven keys in declaration order through adapters cached at construction.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LookupPositionRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LookupPositionRequestDto>() {

  /**
   * The order of these names fixes the indices 0 to 6 handled in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "resourceId",
    "resourceVersion",
    "offset",
    "length",
    "includeFactbookDataSet",
    "factbookDataSettings",
    "language",
  )

  /**
   * This one non-null String adapter serves both resourceId and resourceVersion.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "resourceId")

  /**
   * Reads non-null Int values for offset and length.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "offset")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeFactbookDataSet")

  private val nullableFactbookDataSettingsDtoAdapter: JsonAdapter<FactbookDataSettingsDto?> =
    moshi.adapter(FactbookDataSettingsDto::class.java, emptySet(), "factbookDataSettings")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "language")

  override fun toString(): String = "GeneratedJsonAdapter(LookupPositionRequestDto)"

  override fun fromJson(reader: JsonReader): LookupPositionRequestDto {
    var resourceId: String? = null
    var resourceVersion: String? = null
    var offset: Int? = null
    var length: Int? = null
    var includeFactbookDataSet: Boolean? = null
    var factbookDataSettings: FactbookDataSettingsDto? = null
    var language: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with an explicit null fails immediately with unexpectedNull. A key
        // that is absent is caught later, after the object is read.
        0 -> resourceId = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("resourceId", "resourceId", reader)
        1 -> resourceVersion = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("resourceVersion", "resourceVersion", reader)
        2 -> offset = intAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("offset", "offset", reader)
        3 -> length = intAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("length", "length", reader)
        4 -> includeFactbookDataSet = nullableBooleanAdapter.fromJson(reader)
        5 -> factbookDataSettings = nullableFactbookDataSettingsDtoAdapter.fromJson(reader)
        6 -> language = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in declaration order, so the first one missing is reported. For
    // {"resourceId":"a","resourceVersion":"1","offset":5}, length fails with missingProperty.
    // Absent optional fields stay null.
    return LookupPositionRequestDto(
      resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
      resourceVersion = resourceVersion
        ?: throw Util.missingProperty("resourceVersion", "resourceVersion", reader),
      offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
      length = length ?: throw Util.missingProperty("length", "length", reader),
      includeFactbookDataSet = includeFactbookDataSet,
      factbookDataSettings = factbookDataSettings,
      language = language,
    )
  }

  override fun toJson(writer: JsonWriter, value_: LookupPositionRequestDto?) {
    // A null top-level value is refused; callers that may pass null need nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("resourceVersion")
    stringAdapter.toJson(writer, value_.resourceVersion)
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.name("length")
    intAdapter.toJson(writer, value_.length)
    // When the nullable fields are null, they go through writer.nullValue(). Whether their keys
    // then appear depends on the writer's serializeNulls setting.
    writer.name("includeFactbookDataSet")
    nullableBooleanAdapter.toJson(writer, value_.includeFactbookDataSet)
    writer.name("factbookDataSettings")
    nullableFactbookDataSettingsDtoAdapter.toJson(writer, value_.factbookDataSettings)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
