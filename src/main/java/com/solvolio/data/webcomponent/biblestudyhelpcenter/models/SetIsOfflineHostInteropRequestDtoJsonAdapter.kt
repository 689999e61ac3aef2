/*
 * Converts SetIsOfflineHostInteropRequestDto to and from a JSON object with the single key
 * "isOffline", using a non-null Boolean adapter from the Moshi instance. The only property has no
 * default, so no mask or reflective constructor is needed. fromJson just collects the value and
 * calls the constructor.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SetIsOfflineHostInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetIsOfflineHostInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isOffline")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isOffline")

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("SetIsOfflineHostInteropRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): SetIsOfflineHostInteropRequestDto {
    reader.beginObject()
    var isOffline: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected here, which is a different error from the
          // missing-key one raised after the loop; if the key repeats, the last value wins.
          isOffline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOffline",
              "isOffline", reader)
        }
      }
    }
    reader.endObject()
    // Throws missingProperty when the key never appeared, so an empty object {} fails.
    return SetIsOfflineHostInteropRequestDto(
      isOffline = isOffline ?: throw Util.missingProperty("isOffline", "isOffline", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SetIsOfflineHostInteropRequestDto?) {
    // Nulls are rejected rather than written, so callers that need them must wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isOffline")
    booleanAdapter.toJson(writer, value_.isOffline)
    writer.endObject()
  }
}
