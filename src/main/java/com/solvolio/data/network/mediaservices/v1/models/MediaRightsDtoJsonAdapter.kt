/*
 * Converts MediaRightsDto to and from a JSON object with the keys kind, name and description,
 * reading and writing all three as nullable strings through one shared string adapter. Reading
 * walks the object once, stores each known value and clears that key's bit in a mask. If all three
 * keys appeared, it builds the result with the plain constructor; otherwise it uses Kotlin's
 * synthetic defaults constructor. Writing always emits all three keys in fixed order.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MediaRightsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaRightsDto>() {
  /**
   * Key order sets the indices that selectName returns and that the when branches in fromJson
   * match, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "name", "description")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "kind")

  @Volatile
  private var constructorRef: Constructor<MediaRightsDto>? = null

  public override fun toString(): String {
        // 36 is the exact length of "GeneratedJsonAdapter(MediaRightsDto)", so the builder never
        // grows.
        return buildString(36) { append("GeneratedJsonAdapter(").append("MediaRightsDto").append(')') }   
  }

  @Suppress("UNCHECKED_CAST", "LongMethod", "NestedBlockDepth")
  public override fun fromJson(reader: JsonReader): MediaRightsDto {
            var kind: String? = null
            var name: String? = null
            var description: String? = null
            // A set bit means the matching parameter was not seen: bits 0, 1 and 2 stand for kind,
            // name and description. A key present with JSON null still clears its bit, so null is
            // passed instead of the default.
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
                    kind = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, meaning every key was seen. Example: only kind
        // and description present gives -1 and ~1 and ~4 = -6, which leaves bit 1 set, so the else
        // branch fills name with its default.
        if (mask0 == -8) {
            return MediaRightsDto(
                kind,
                name,
                description
            )
        } else {
            val localConstructor: Constructor<MediaRightsDto> = this.constructorRef ?:
                MediaRightsDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which parameters to replace with defaults;
            // the trailing null fills its marker parameter.
            return localConstructor.newInstance(
                kind,
                name,
                description,
                mask0,
                null
            )
        }
  }

  public override fun toJson(writer: JsonWriter, value_: MediaRightsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        nullableStringAdapter.toJson(writer, value_.kind)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
  }
}
