/*
 * Converts GetReadingSessionResponseDto to and from a JSON object with one required session field.
 * The nested object is handled by Moshi's adapter for ReadingSessionDto. fromJson skips unknown
 * names and throws on a null or missing session. toJson writes the session under the same name.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier")
public class GetReadingSessionResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetReadingSessionResponseDto>() {
  /**
   * Index 0 means session; every other name yields -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("session")

  /**
   * Resolved from Moshi once per adapter; "session" is the property name used in error messages
   * from nested parsing.
   */
  private val readingSessionDtoAdapter: JsonAdapter<ReadingSessionDto> =
      moshi.adapter(ReadingSessionDto::class.java, emptySet(), "session")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GetReadingSessionResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetReadingSessionResponseDto {
    var session: ReadingSessionDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws immediately, separately from the missing-key check below;
          // repeated keys keep the last value.
          session = readingSessionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "session", "session", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws missingProperty if no session key was read, so {} is rejected.
    return GetReadingSessionResponseDto(
        session = session ?: throw Util.missingProperty("session", "session", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetReadingSessionResponseDto?): Unit {
    // Null values are refused; wrap with nullSafe() to allow writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session")
    readingSessionDtoAdapter.toJson(writer, value_.session)
    writer.endObject()
  }
}
