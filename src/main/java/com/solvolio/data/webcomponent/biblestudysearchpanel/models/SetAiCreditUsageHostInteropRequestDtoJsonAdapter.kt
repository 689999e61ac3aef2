/*
 * Reads and writes SetAiCreditUsageHostInteropRequestDto as a JSON object whose one required key,
 * "aiCreditUsage", holds a nested object that is passed whole to Moshi's AiCreditUsageDto adapter.
 * Unknown keys are skipped, and both a null value and a missing key end the read with an
 * exception.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetAiCreditUsageHostInteropRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetAiCreditUsageHostInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("aiCreditUsage")

  private val aiCreditUsageDtoAdapter: JsonAdapter<AiCreditUsageDto> =
      moshi.adapter(AiCreditUsageDto::class.java, emptySet(), "aiCreditUsage")

  /**
   * Capacity 59 is the exact length: 21 characters of prefix, 37 of class name and 1 parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("SetAiCreditUsageHostInteropRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): SetAiCreditUsageHostInteropRequestDto {
    reader.beginObject()
    var aiCreditUsage1: AiCreditUsageDto? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // unexpectedNull covers the key being present with null, while the later missingProperty
        // check covers the key being absent, so the two errors tell these cases apart.
        0 -> aiCreditUsage1 = aiCreditUsageDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("aiCreditUsage", "aiCreditUsage", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key leaves the last value read, since each match overwrites aiCreditUsage1.
    return SetAiCreditUsageHostInteropRequestDto(
      aiCreditUsage = aiCreditUsage1 ?: throw Util.missingProperty("aiCreditUsage",
          "aiCreditUsage", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SetAiCreditUsageHostInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aiCreditUsage")
    aiCreditUsageDtoAdapter.toJson(writer, value_.aiCreditUsage)
    writer.endObject()
  }
}
