/*
 * Converts MediaThumbnailDto to and from a JSON object with the keys "path" and "uri" through
 * Moshi. fromJson reads the keys in any order and decodes each value with the shared nullable
 * string adapter. It clears one bit of mask0 for each key it sees, and that mask then chooses
 * between the plain constructor and a cached reflective one that applies property defaults. toJson
 * writes both keys in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MediaThumbnailDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaThumbnailDto>() {
  /**
   * selectName returns 0 for "path", 1 for "uri" and -1 for any other key, so the order here must
   * match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("path", "uri")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "path")

  @Volatile
  private var constructorRef: Constructor<MediaThumbnailDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MediaThumbnailDto").append(')') }

  override fun fromJson(reader: JsonReader): MediaThumbnailDto {
    var path: String? = null
    var uri: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          path = nullableStringAdapter.fromJson(reader)
          // A key that is present with a JSON null value still clears its bit, so an explicit null
          // counts as present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          uri = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      // Every property was present, so the primary constructor can be called directly.
      return MediaThumbnailDto(
          path = path,
          uri = uri
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<MediaThumbnailDto> = this.constructorRef ?:
        MediaThumbnailDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Set bits tell the defaults constructor which parameters take their declared default; for
    // example, reading only "uri" leaves mask0 at 0xfffffffe, so bit 0 makes path take its
    // default.
    return localConstructor.newInstance(
        path,
        uri,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MediaThumbnailDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("path")
    nullableStringAdapter.toJson(writer, value_.path)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value_.uri)
    writer.endObject()
  }
}
