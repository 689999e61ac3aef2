/*
 * Maps JSON strings to URI and back: an empty string reads as null, a null URI writes JSON null,
 * and malformed text makes the URI constructor throw.
 */
package com.solvolio.data.infrastructure.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.net.URI

internal object UriJsonAdapter : JsonAdapter<URI>() {

  override fun fromJson(reader: JsonReader): URI? {
    val value = reader.nextString()
    if (value.isEmpty()) {
      return null
    }
    return URI(value)
  }

  override fun toJson(writer: JsonWriter, value: URI?) {
    writer.value(value?.toString())
  }
}
