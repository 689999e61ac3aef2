/*
 * Reads and writes MediaTagDto as a JSON object with a single text key. fromJson skips unknown
 * keys, reads text through the shared nullable string adapter and clears mask bit 0 when that key
 * appears. The mask then decides whether to call the plain constructor or the cached defaults
 * constructor.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaTagDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaTagDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  @Volatile
  private var constructorRef: Constructor<MediaTagDto>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MediaTagDto").append(')')
  }

  override fun fromJson(reader: JsonReader): MediaTagDto {
    var text: String? = null
    // A mask of -1 marks text as absent, and reading the key clears bit 0, which gives -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    if (mask0 == -2) {
      return MediaTagDto(
        text = text,
      )
    } else {
      // This is reached only when text was missing and mask0 is still -1, so the defaults
      // constructor supplies the default for text.
      val localConstructor: Constructor<MediaTagDto> = this.constructorRef ?:
          MediaTagDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          text,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws here, so callers that write nullable values wrap the adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: MediaTagDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
