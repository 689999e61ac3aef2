/*
 * Reads and writes ShareMediaDto as a JSON object with one url key, using a nullable String
 * adapter from Moshi. Unknown keys are skipped, and a missing url sends construction through the
 * cached default-argument constructor.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShareMediaDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShareMediaDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "url")

  @Volatile
  private var constructorRef: Constructor<ShareMediaDto>? = null

  override fun fromJson(reader: JsonReader): ShareMediaDto {
    var url: String? = null
    // Bit 0 stays set unless url is read, even when its value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means url was present, so the direct constructor gets whatever was read, null
    // included.
    if (mask0 == 0xfffffffe.toInt()) {
      return ShareMediaDto(
          url = url
      )
    } else {
      // Looked up once and reused; racing threads may each look it up and store the same
      // constructor.
      val localConstructor: Constructor<ShareMediaDto> = this.constructorRef ?:
          ShareMediaDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          url,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ShareMediaDto?) {
    if (value_ == null) {
      // Callers that may hold null must wrap the adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  /**
   * Capacity 35 equals 21 prefix characters, 13 for the name and one parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ShareMediaDto").append(')') }
}
