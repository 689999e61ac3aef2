/*
 * Converts SetIsOfflineHostInteropRequestDto to and from a JSON object whose one key, "isOffline",
 * is a required boolean. fromJson matches each name against the options table, throws on a null
 * value or a missing key, and ignores any other key. toJson writes the one field back.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetIsOfflineHostInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetIsOfflineHostInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isOffline")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isOffline")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("SetIsOfflineHostInteropRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): SetIsOfflineHostInteropRequestDto {
    var isOffline: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the name's index in options: 0 for "isOffline", or -1 for any other
      // name. An unmatched name is skipped together with its value, so extra keys do not break
      // parsing.
      when (reader.selectName(options)) {
        0 -> isOffline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOffline",
            "isOffline", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, isOffline is still null here and missingProperty throws, so an
    // empty object {} fails.
    return SetIsOfflineHostInteropRequestDto(
        isOffline = isOffline ?: throw Util.missingProperty("isOffline", "isOffline", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SetIsOfflineHostInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isOffline")
    booleanAdapter.toJson(writer, value_.isOffline)
    writer.endObject()
  }
}
