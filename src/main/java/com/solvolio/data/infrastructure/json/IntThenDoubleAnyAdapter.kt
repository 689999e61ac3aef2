/*
 * Decodes any JSON value into plain Kotlin values, recursing into arrays and objects to build
 * mutable lists and string-keyed maps, and giving each number the narrowest of Int, Long or Double
 * that parses it. Writing is passed unchanged to the delegate adapter.
 */
package com.solvolio.data.infrastructure.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class IntThenDoubleAnyAdapter(private val delegate: JsonAdapter<Any?>) :
  JsonAdapter<Any?>() {
  override fun fromJson(reader: JsonReader): Any? {
    return when (reader.peek()) {
      JsonReader.Token.STRING -> reader.nextString()
      JsonReader.Token.BOOLEAN -> reader.nextBoolean()
      JsonReader.Token.NUMBER -> {
        // Numbers are read as their text so integers keep full precision: "7" gives Int 7,
        // "3000000000" overflows Int and gives Long, and "1.5" gives Double.
        val token = reader.nextString()
        token.toIntOrNull()
          ?: token.toLongOrNull()
          ?: token.toDouble()
      }
      JsonReader.Token.BEGIN_ARRAY -> {
        val lst = mutableListOf<Any?>()

        reader.beginArray()
        while (reader.hasNext()) {
          lst.add(fromJson(reader))
        }
        reader.endArray()

        lst
      }
      JsonReader.Token.BEGIN_OBJECT -> {
        val dict = mutableMapOf<String, Any?>()

        reader.beginObject()
        while (reader.hasNext()) {
          dict[reader.nextName()] = fromJson(reader)
        }
        reader.endObject()

        dict
      }
      JsonReader.Token.NULL -> {
        reader.nextNull<Any?>() // consume it
        null
      }
      JsonReader.Token.END_ARRAY,
      JsonReader.Token.END_OBJECT,
      JsonReader.Token.NAME,
      JsonReader.Token.END_DOCUMENT ->
        error("Expected a value but was ${reader.peek()} at path ${reader.path}")
    }
  }

  override fun toJson(writer: JsonWriter, value: Any?) {
    delegate.toJson(writer, value)
  }
}
