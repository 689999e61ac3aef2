/*
 * Converts UpdateContentZoomRequestDto to and from a JSON object with one optional "zoom" integer.
 * The number itself is handled by a Moshi Int adapter that accepts null. Reading collects the
 * field and then builds the DTO, while writing sends zoom through the same adapter.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateContentZoomRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateContentZoomRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zoom")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "zoom")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("UpdateContentZoomRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): UpdateContentZoomRequestDto {
    var zoom: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "zoom" and -1 for any other name. Unknown names are skipped along
      // with their values, so extra fields don't fail parsing, and an absent zoom stays null.
      when (reader.selectName(options)) {
        0 -> zoom = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdateContentZoomRequestDto(
        zoom = zoom
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UpdateContentZoomRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoom")
    nullableIntAdapter.toJson(writer, value_.zoom)
    writer.endObject()
  }
}
