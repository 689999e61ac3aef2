package com.solvolio.data.infrastructure.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Moshi adapter for [kotlin.Unit]: any incoming value is skipped, and [Unit] is written as an
 * empty JSON object.
 */
internal object UnitJsonAdapter : JsonAdapter<Unit>() {

  /**
   * skipValue consumes an entire value, nested arrays and objects included, so the reader stays
   * aligned.
   */
  override fun fromJson(reader: JsonReader) {
    // Ignore whatever value (if any) the JSON carries — there is no Unit-shaped data to map onto.
    reader.skipValue()
  }

  /**
   * The value is ignored; even null is written as {}.
   */
  override fun toJson(writer: JsonWriter, value: Unit?) {
    writer.beginObject()
    writer.endObject()
  }
}
