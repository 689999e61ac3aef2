/*
 * Converts MediaRightsDto to and from a JSON object with the keys kind, name and description.
 * fromJson walks the object once, matches each key against the options table and reads its value
 * with the shared nullable string adapter. Each key it sees clears one bit of a mask, and the mask
 * then picks between the plain constructor and Kotlin's defaults constructor, which is looked up
 * once and cached. toJson writes the three keys in a fixed order.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaRightsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaRightsDto>() {
  /**
   * The key order here fixes the indexes selectName returns: 0 is kind, 1 is name and 2 is
   * description.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "name", "description")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "kind")

  @Volatile
  private var constructorRef: Constructor<MediaRightsDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MediaRightsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): MediaRightsDto {
    var kind: String? = null
    var name: String? = null
    var description: String? = null
    // All bits start set, and bits 0, 1 and 2 mark kind, name and description as absent until each
    // one is read.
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
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
      }
    }
    reader.endObject()
    // A mask of -8 means all three low bits were cleared, so every key was present.
    if (mask0 == -8) {
      return MediaRightsDto(
        kind = kind,
        name = name,
        description = description,
      )
    } else {
      // Otherwise the set bits tell Kotlin's defaults constructor which parameters take their
      // defaults. For example, if only name is present, mask0 stays at -3, so kind and description
      // get their defaults.
      val localConstructor: Constructor<MediaRightsDto> = this.constructorRef ?:
          MediaRightsDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          kind,
          name,
          description,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MediaRightsDto?) {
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
