/*
 * Converts MediaSearchResultDto to and from a JSON object with the keys thumbnail, title and url.
 * fromJson reads the keys in any order into local nullables and builds the object only after the
 * closing brace, once every key has been seen with a non-null value. The thumbnail goes through
 * the thumbnail adapter, and both strings share one String adapter. toJson writes the three keys
 * in a fixed order and rejects a null top-level value.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MediaSearchResultDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediaSearchResultDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("thumbnail", "title", "url")

  private val mediaThumbnailDtoAdapter: JsonAdapter<MediaThumbnailDto> =
      moshi.adapter(MediaThumbnailDto::class.java, emptySet(), "thumbnail")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The capacity 42 is the exact length: 21 for the prefix, 20 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MediaSearchResultDto").append(')')
  }

  override fun fromJson(reader: JsonReader): MediaSearchResultDto {
    var thumbnail: MediaThumbnailDto? = null
    var title: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options: 0 for thumbnail, 1 for title, 2 for url,
      // and -1 for any other key, which is skipped.
      when (reader.selectName(options)) {
        0 -> {
          thumbnail = mediaThumbnailDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "thumbnail", "thumbnail", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit JSON null has already failed in its branch. A key that was absent leaves its
    // local null and fails here. A repeated key keeps its last value.
    return MediaSearchResultDto(
        thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MediaSearchResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("thumbnail")
    mediaThumbnailDtoAdapter.toJson(writer, value_.thumbnail)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
