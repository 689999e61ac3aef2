/*
 * Reads and writes a JSON object holding a single isOffline flag as a
 * SetIsOfflineHostInteropRequestDto. fromJson matches each member name against the options table,
 * decodes the matching value with the Boolean adapter and skips any other member. It builds the
 * DTO only when the flag was seen. toJson writes that one member back.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetIsOfflineHostInteropRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SetIsOfflineHostInteropRequestDto>() {
  /**
   * selectName returns index 0 of this table for the isOffline name and -1 for any name not in it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isOffline")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isOffline")

  /**
   * A capacity of 55 covers the 21-character prefix, the 33-character type name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("SetIsOfflineHostInteropRequestDto")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): SetIsOfflineHostInteropRequestDto {
    var isOffline: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here instead of being stored, so a null flag and a missing flag fail
        // with different errors.
        0 -> isOffline = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isOffline", "isOffline", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SetIsOfflineHostInteropRequestDto(
        isOffline = isOffline ?: throw Util.missingProperty("isOffline", "isOffline", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SetIsOfflineHostInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isOffline")
    booleanAdapter.toJson(writer, value_.isOffline)
    writer.endObject()
  }
}
