/*
 * Converts SetUserPreferencesRequestDto to and from a JSON object whose required "preferences"
 * array is read and written through Moshi's adapter for a list of SermonSchedulerPreferenceDto.
 * The field has no default, so fromJson needs no mask or reflective constructor and calls the
 * constructor directly.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SetUserPreferencesRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetUserPreferencesRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("preferences")

  private val listOfSermonSchedulerPreferenceDtoAdapter: JsonAdapter<List<SermonSchedulerPreferenceDto>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      SermonSchedulerPreferenceDto::class.java), emptySet(), "preferences")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("SetUserPreferencesRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): SetUserPreferencesRequestDto {
    var preferences: List<SermonSchedulerPreferenceDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull, and a repeated key keeps the last
        // list.
        0 -> preferences = listOfSermonSchedulerPreferenceDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("preferences", "preferences", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value is null only when the key never appeared, which fails as missingProperty instead
    // of building an object. An empty array is accepted.
    return SetUserPreferencesRequestDto(
        preferences = preferences ?: throw Util.missingProperty("preferences", "preferences",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SetUserPreferencesRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("preferences")
    listOfSermonSchedulerPreferenceDtoAdapter.toJson(writer, value_.preferences)
    writer.endObject()
  }
}
