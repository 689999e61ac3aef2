/*
 * Converts ReadingTimeEstimationSettingsDto to and from a JSON object with the keys indexedLength
 * and resourceId. While reading, each key is matched against a prebuilt options table. Its value
 * goes to the Int or String adapter taken from the supplied Moshi and is held in a nullable local.
 * The DTO is built only after the object closes. Both fields are mandatory, so a JSON null or an
 * absent key throws. Writing emits both keys in a fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReadingTimeEstimationSettingsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReadingTimeEstimationSettingsDto>() {
  /**
   * The order here sets the indices matched in fromJson: 0 is indexedLength and 1 is resourceId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("indexedLength", "resourceId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "indexedLength")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  override fun toString(): String = "GeneratedJsonAdapter(ReadingTimeEstimationSettingsDto)"

  override fun fromJson(reader: JsonReader): ReadingTimeEstimationSettingsDto {
    var indexedLength: Int? = null
    var resourceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a null value fails at once, separately from the missing-key
        // check after the loop.
        0 -> indexedLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexedLength",
            "indexedLength", reader)
        1 -> resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
            "resourceId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReadingTimeEstimationSettingsDto(
        indexedLength = indexedLength ?: throw Util.missingProperty("indexedLength",
            "indexedLength", reader),
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReadingTimeEstimationSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("indexedLength")
    intAdapter.toJson(writer, value_.indexedLength)
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.endObject()
  }
}
