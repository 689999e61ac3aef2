/*
 * Reads and writes GooglePriceChangeDto as a JSON object with two required keys. Neither
 * constructor parameter has a default, so fromJson keeps no mask and calls the constructor
 * directly once both keys are confirmed.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * A [JsonAdapter] for moshi.
 */
public class GooglePriceChangeDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GooglePriceChangeDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("newPrice", "chargeTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "newPrice")

  /**
   * Date conversion relies on whichever Date adapter the supplied Moshi instance provides.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "chargeTime")

  /**
   * 42 is the exact length: 21 prefix characters, 20 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("GooglePriceChangeDto").append(')') }

  override fun fromJson(reader: JsonReader): GooglePriceChangeDto {
    var newPrice: String? = null
    var chargeTime: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys yield -1 and are skipped, so extra fields do not fail the read; a repeated
      // key keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
          newPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPrice",
              "newPrice", reader)
        }
        1 -> {
          chargeTime = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chargeTime",
              "chargeTime", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is still null here and raises missingProperty; one sent as JSON
    // null already failed inside the loop.
    return GooglePriceChangeDto(
        newPrice = newPrice ?: throw Util.missingProperty("newPrice", "newPrice", reader),
        chargeTime = chargeTime ?: throw Util.missingProperty("chargeTime", "chargeTime", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GooglePriceChangeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("newPrice")
    stringAdapter.toJson(writer, value_.newPrice)
    writer.name("chargeTime")
    dateAdapter.toJson(writer, value_.chargeTime)
    writer.endObject()
  }
}
