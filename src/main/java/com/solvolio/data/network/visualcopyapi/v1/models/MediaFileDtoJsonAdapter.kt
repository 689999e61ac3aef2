/*
 * Reads and writes MediaFileDto as a JSON object with the keys width, height, mediaType and uri.
 * Width and height share a boxed Int adapter, and the two strings share a string adapter. fromJson
 * records found keys in a bitmask. When any key is missing, it builds the object through a
 * reflective constructor cached in constructorRef. toJson writes all four keys in order.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaFileDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaFileDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "mediaType",
      "uri")

  /**
   * The boxed Int type lets a JSON null decode to null for both width and height.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "width")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "mediaType")

  @Volatile
  private var constructorRef: Constructor<MediaFileDto>? = null

  /**
   * The capacity is 34: 21 prefix characters, 12 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MediaFileDto").append(')') }

  override fun fromJson(reader: JsonReader): MediaFileDto {
    var width: Int? = null
    var height: Int? = null
    var mediaType: String? = null
    var uri: String? = null
    // Bits 0 to 3 stand for width, height, mediaType and uri, and each is cleared as its key is
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          width = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          height = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          mediaType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          uri = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"width":640,"uri":"x"} clears bits 0 and 3, giving 0xfffffff6, so height and
    // mediaType are left to the constructor for default arguments.
    if (mask0 == 0xfffffff0.toInt()) {
      return MediaFileDto(
        width = width,
        height = height,
        mediaType = mediaType,
        uri = uri
      )
    } else {
      // The parameter types must match the data class order: two boxed Ints, two Strings, the mask
      // as a primitive int, and the marker.
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor = this.constructorRef ?:
          MediaFileDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      return localConstructor.newInstance(
          width,
          height,
          mediaType,
          uri,
          mask0,
          null
      )
    }
  }

  /**
   * The output key order is fixed regardless of the input order, and a null object is refused
   * rather than written.
   */
  override fun toJson(writer: JsonWriter, value_: MediaFileDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("mediaType")
    nullableStringAdapter.toJson(writer, value_.mediaType)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value_.uri)
    writer.endObject()
  }
}
