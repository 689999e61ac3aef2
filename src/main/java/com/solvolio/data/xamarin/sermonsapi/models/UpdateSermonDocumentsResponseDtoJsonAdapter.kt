/*
 * Reads and writes UpdateSermonDocumentsResponseDto JSON with Moshi, passing the updates list to a
 * list adapter built from the Moshi instance. Its one property has no default, so fromJson calls
 * the constructor directly and keeps no mask. Unknown keys are skipped, and a repeated updates key
 * keeps its last value.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateSermonDocumentsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateSermonDocumentsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("updates")

  private val listOfSermonResponseDtoAdapter: JsonAdapter<List<SermonResponseDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SermonResponseDto::class.java),
      emptySet(), "updates")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("UpdateSermonDocumentsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): UpdateSermonDocumentsResponseDto {
    var updates: List<SermonResponseDto>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null is rejected here, while a missing key is reported only after endObject
        // below.
        0 -> updates = listOfSermonResponseDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("updates", "updates", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdateSermonDocumentsResponseDto(
        updates = updates ?: throw Util.missingProperty("updates", "updates", reader)
    )
  }

  /**
   * A null value is rejected outright, so callers needing null output must wrap this adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: UpdateSermonDocumentsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("updates")
    listOfSermonResponseDtoAdapter.toJson(writer, value_.updates)
    writer.endObject()
  }
}
