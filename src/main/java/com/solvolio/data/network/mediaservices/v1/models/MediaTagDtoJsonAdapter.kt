/*
 * Converts MediaTagDto to and from a JSON object with one nullable string key, text, and skips any
 * other keys when reading. fromJson records whether text appeared in a one-bit mask and picks the
 * plain constructor or the cached synthetic defaults constructor to match; toJson always writes
 * the text key.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MediaTagDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaTagDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  @Volatile
  private var constructorRef: Constructor<MediaTagDto>? = null

  public override fun toString(): String {
        // 33 is the exact length of "GeneratedJsonAdapter(MediaTagDto)".
        return buildString(33) { append("GeneratedJsonAdapter(").append("MediaTagDto").append(')') }   
  }

  @Suppress("UNCHECKED_CAST", "LongMethod", "NestedBlockDepth")
  public override fun fromJson(reader: JsonReader): MediaTagDto {
            var text: String? = null
            // Bit 0 stays set until text is read; a JSON null for text still clears it.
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
                    mask0 = mask0 and (1.inv())
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so text was present. An object without text leaves -1 and
        // goes through the defaults constructor, which sets text to null.
        if (mask0 == -2) {
            return MediaTagDto(
                text
            )
        } else {
            val localConstructor: Constructor<MediaTagDto> = this.constructorRef ?:
                MediaTagDto::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            return localConstructor.newInstance(
                text,
                mask0,
                null
            )
        }
  }

  public override fun toJson(writer: JsonWriter, value_: MediaTagDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        // A null text is handed to the nested adapter; whether the key then appears in the output
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
  }
}
