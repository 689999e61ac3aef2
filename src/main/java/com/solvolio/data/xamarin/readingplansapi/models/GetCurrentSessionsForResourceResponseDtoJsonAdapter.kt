/*
 * Converts GetCurrentSessionsForResourceResponseDto to and from a JSON object whose only
 * recognised key is sessions, which holds an array of ReadingSessionDto. Parsing delegates the
 * array to a Moshi list adapter and drops unknown names with their values. It throws when sessions
 * is null or missing. Serialising writes the sessions key through the same list adapter.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetCurrentSessionsForResourceResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetCurrentSessionsForResourceResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sessions")

  /**
   * Types.newParameterizedType builds the List<ReadingSessionDto> type, so Moshi can return an
   * adapter that converts each element.
   */
  private val listOfReadingSessionDtoAdapter: JsonAdapter<List<ReadingSessionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReadingSessionDto::class.java),
      emptySet(), "sessions")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "GetCurrentSessionsForResourceResponseDto" +
      ")"

  override fun fromJson(reader: JsonReader): GetCurrentSessionsForResourceResponseDto {
    var sessions: List<ReadingSessionDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sessions = listOfReadingSessionDtoAdapter.fromJson(reader)
          // Null is refused here because the constructor parameter is a non-null list.
          if (sessions == null) {
            throw Util.unexpectedNull("sessions", "sessions", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A sessions key that never appeared leaves the variable null, so this throws a
    // missing-property error.
    return GetCurrentSessionsForResourceResponseDto(
        sessions = sessions ?: throw Util.missingProperty("sessions", "sessions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetCurrentSessionsForResourceResponseDto?) {
    // Writing a null top-level value is refused, so callers that need null output must use
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sessions")
    listOfReadingSessionDtoAdapter.toJson(writer, value_.sessions)
    writer.endObject()
  }
}
