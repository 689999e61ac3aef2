/*
 * Moshi adapter that reads and writes GetRichTextRequestDto as a JSON object with the keys
 * preferredResourceId, resourceVersion and reference. fromJson walks the object once and matches
 * each key against options. It records in mask whether the defaulted parameter was seen, and the
 * mask then decides between the primary constructor and a reflective default-argument constructor
 * cached in constructorRef. toJson writes the three keys in a fixed order. The inner string
 * adapters come from the Moshi instance passed in.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GetRichTextRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetRichTextRequestDto>() {
  /**
   * The key order here fixes the indices 0, 1 and 2 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("preferredResourceId",
      "resourceVersion", "reference")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "preferredResourceId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceVersion")

  /**
   * Looked up on the first use of the default-argument path and then reused; concurrent callers
   * may each look it up before one is stored.
   */
  @Volatile
  private var constructorRef: Constructor<GetRichTextRequestDto>? = null

  /**
   * The capacity 43 matches the length of the built text: 21 + 21 + 1 characters.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GetRichTextRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetRichTextRequestDto {
    var preferredResourceId: String? = null
    var resourceVersion: String? = null
    var reference: String? = null
    // All bits set means every defaulted parameter still takes its default; bit 1 (value 2) stands
    // for resourceVersion.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws unexpectedNull, while an absent key is caught later by
          // missingProperty.
          preferredResourceId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("preferredResourceId", "preferredResourceId", reader)
        }
        1 -> {
          resourceVersion = nullableStringAdapter.fromJson(reader)
          // Clearing bit 1 marks resourceVersion as supplied, even when its JSON value is null.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
              "reference", reader)
        }
      }
    }
    reader.endObject()
    // Example: with resourceVersion present, -1 and 0xfffffffd gives 0xfffffffd, so the plain
    // constructor is used; without it, mask stays -1 and the default path runs.
    if (mask == 0xfffffffd.toInt()) {
      return GetRichTextRequestDto(
          preferredResourceId = preferredResourceId ?:
              throw Util.missingProperty("preferredResourceId", "preferredResourceId", reader),
          resourceVersion = resourceVersion,
          reference = reference ?: throw Util.missingProperty("reference", "reference", reader)
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GetRichTextRequestDto> = this.constructorRef ?:
          GetRichTextRequestDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The Kotlin default-argument constructor takes the mask, whose set bits select defaults,
      // and a trailing null marker argument.
      return localConstructor.newInstance(
          preferredResourceId ?:
              throw Util.missingProperty("preferredResourceId", "preferredResourceId", reader),
          resourceVersion,
          reference ?: throw Util.missingProperty("reference", "reference", reader),
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetRichTextRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("preferredResourceId")
    stringAdapter.toJson(writer, value_.preferredResourceId)
    // The key is always written; whether a null value appears depends on the writer's
    // serializeNulls setting.
    writer.name("resourceVersion")
    nullableStringAdapter.toJson(writer, value_.resourceVersion)
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)
    writer.endObject()
  }
}
