/*
 * Reads and writes OpenUnlicensedVideoComponentInteropRequestDto as a JSON object with keys url
 * and resourceId, both handled by one shared String adapter. fromJson collects the two values in
 * any order, skips unknown keys, and constructs the object only after the closing brace. A JSON
 * null for either key throws unexpectedNull at once, while a missing key throws missingProperty at
 * the end. toJson writes both keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OpenUnlicensedVideoComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OpenUnlicensedVideoComponentInteropRequestDto>() {
  /**
   * Index 0 is url and 1 is resourceId, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "resourceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * 67 is the exact output length: 21 characters of prefix, 45 of class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("OpenUnlicensedVideoComponentInteropRequestDto")
      .append(')') }

  override fun fromJson(reader: JsonReader): OpenUnlicensedVideoComponentInteropRequestDto {
    var url: String? = null
    var resourceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        1 -> resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
            "resourceId", reader)
      }
    }
    reader.endObject()
    return OpenUnlicensedVideoComponentInteropRequestDto(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OpenUnlicensedVideoComponentInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.endObject()
  }
}
