/*
 * Reads and writes the JSON object for ReportTelemetryDto, whose one field, rawReferences, is a
 * nullable string list handled by a list adapter obtained from the Moshi instance. Decoding
 * records in a bitmask whether the field appeared. If it did, fromJson calls the constructor
 * directly; if not, it calls a defaults constructor found by reflection and cached in
 * constructorRef. Encoding always writes the field.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportTelemetryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportTelemetryDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rawReferences")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "rawReferences")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ReportTelemetryDto").append(')') }

  @Volatile
  private var constructorRef: Constructor<ReportTelemetryDto>? = null

  override fun fromJson(reader: JsonReader): ReportTelemetryDto {
    var rawReferences: List<String>? = null
    // Every bit starts set; clearing bit 0 records that rawReferences was present, even when its
    // value was an explicit null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          rawReferences = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"rawReferences":null} leaves mask0 at 0xFFFFFFFE and takes the direct call with
    // null, while {} leaves it at -1, so the constructor receives mask -1 and keeps its default.
    if (mask0 == 0xFFFFFFFE.toInt()) {
      return ReportTelemetryDto(
        rawReferences = rawReferences
      )
    } else {
      // The reflective lookup runs once and is then reused; two threads racing on the first call
      // only repeat the same lookup.
      val localConstructor: Constructor<ReportTelemetryDto> = this.constructorRef ?:
          ReportTelemetryDto::class.java.getDeclaredConstructor(List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          rawReferences,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReportTelemetryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rawReferences")
    nullableListOfStringAdapter.toJson(writer, value_.rawReferences)
    writer.endObject()
  }
}
