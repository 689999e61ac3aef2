/*
 * Maps UpdatedSermonDocumentDto to and from JSON through three nullable adapters taken from Moshi.
 * fromJson clears one mask bit for each key it sees. Only when all three keys were present does it
 * call the constructor directly; otherwise a lazily cached default-argument constructor supplies
 * defaults for the missing ones. toJson always writes the keys in declaration order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdatedSermonDocumentDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdatedSermonDocumentDto>() {
  /**
   * Filled on the first read that lacks a key and reused after that; volatile makes the stored
   * value visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<UpdatedSermonDocumentDto>? = null

  /**
   * This order fixes the selectName indices 0 to 2 used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "content",
      "updateAutoPublishPreferences")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableSermonContentDtoAdapter: JsonAdapter<SermonContentDto?> =
      moshi.adapter(SermonContentDto::class.java, emptySet(), "content")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "updateAutoPublishPreferences")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("UpdatedSermonDocumentDto").append(')') }

  override fun fromJson(reader: JsonReader): UpdatedSermonDocumentDto {
    var title: String? = null
    var content: SermonContentDto? = null
    var updateAutoPublishPreferences: Boolean? = null
    // Bits 0, 1 and 2 stand for title, content and updateAutoPublishPreferences. A key sent as
    // JSON null still clears its bit, so the property ends as null either way.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          content = nullableSermonContentDtoAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          updateAutoPublishPreferences = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with only title present the mask is -1 & ~1 = 0xFFFFFFFE, not 0xFFFFFFF8, so the
    // reflective path runs and defaults content and the flag.
    if (mask0 == 0xFFFFFFF8.toInt()) {
      return UpdatedSermonDocumentDto(
        title = title,
        content = content,
        updateAutoPublishPreferences = updateAutoPublishPreferences
      )
    } else {
      val localConstructor: Constructor<UpdatedSermonDocumentDto> = this.constructorRef ?:
          UpdatedSermonDocumentDto::class.java.getDeclaredConstructor(String::class.java,
          SermonContentDto::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter that distinguishes this synthetic
      // constructor.
      return localConstructor.newInstance(
          title,
          content,
          updateAutoPublishPreferences,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UpdatedSermonDocumentDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null properties still have their name written; whether the name and null pair appears
    // depends on the writer's serializeNulls setting.
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("content")
    nullableSermonContentDtoAdapter.toJson(writer, value_.content)
    writer.name("updateAutoPublishPreferences")
    nullableBooleanAdapter.toJson(writer, value_.updateAutoPublishPreferences)
    writer.endObject()
  }
}
