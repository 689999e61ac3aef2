/*
 * Converts MediaThumbnailDto to and from JSON with the keys image and kind. While reading,
 * fromJson records in mask0 whether kind was present. If it was, the primary constructor runs. If
 * it was not, fromJson calls Kotlin's defaults constructor through reflection, so kind takes its
 * declared default. toJson writes both names in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MediaThumbnailDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediaThumbnailDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("image", "kind")

  private val imageDtoAdapter: JsonAdapter<ImageDto> = moshi.adapter(ImageDto::class.java,
      emptySet(), "image")

  private val nullableMediaKindAdapter: JsonAdapter<MediaKind?> =
      moshi.adapter(MediaKind::class.java, emptySet(), "kind")

  /**
   * Holds the reflected defaults constructor after the first lookup. Volatile makes a stored
   * reference visible to other threads; concurrent first calls only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MediaThumbnailDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MediaThumbnailDto").append(')')
  }

  override fun fromJson(reader: JsonReader): MediaThumbnailDto {
    var image: ImageDto? = null
    var kind: MediaKind? = null
    // Each set bit marks a constructor parameter to be filled from its default. Bit 1 is kind.
    // Image has no default, so bit 0 is never cleared.
    var mask0 = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          image = imageDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
              reader)
        }

        1 -> {
          kind = nullableMediaKindAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, because an explicit null still
          // counts as supplied.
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
    // For {"image":{…},"kind":null}, bit 1 is cleared, giving 0xfffffffd, and the plain
    // constructor runs. With kind absent, mask0 stays 0xffffffff and the else branch runs.
    if (mask0 == 0xfffffffd.toInt()) {
      return MediaThumbnailDto(
          image = image ?: throw Util.missingProperty("image", "image", reader),
          kind = kind
      )
    } else {
      @Suppress("UNCHECKED_CAST") val constructor =
          this.constructorRef ?:
      MediaThumbnailDto::class.java.getDeclaredConstructor(ImageDto::class.java, MediaKind::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The trailing null fills the marker parameter, which only sets this constructor's signature
      // apart. The missing-image check still applies on this path.
      return constructor.newInstance(
          image ?: throw Util.missingProperty("image", "image", reader),
          kind,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MediaThumbnailDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    imageDtoAdapter.toJson(writer, value_.image)
    writer.name("kind")
    // A null kind goes to writer.nullValue. Whether the name and the null appear in the output
    // depends on the writer's serializeNulls setting.
    nullableMediaKindAdapter.toJson(writer, value_.kind)
    writer.endObject()
  }
}
