/*
 * Converts SavePreferencesRequestDto to and from a JSON object with one required "prefs" array.
 * Reading matches each name against the one-entry options table, passes the array to a delegate
 * list adapter obtained from Moshi, and skips every other key. Writing emits only "prefs" through
 * the same delegate, so reading and then writing a payload drops any unknown keys.
 */
package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
public class SavePreferencesRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SavePreferencesRequestDto>() {
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SavePreferencesRequestDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("prefs")

  /**
   * The list adapter is resolved once, at construction, so elements are converted by whatever
   * adapter Moshi supplies for PreferenceKeyValuePairDto.
   */
  private val listOfPreferenceKeyValuePairDtoAdapter: JsonAdapter<List<PreferenceKeyValuePairDto>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      PreferenceKeyValuePairDto::class.java), emptySet(), "prefs")

  public override fun fromJson(reader: JsonReader): SavePreferencesRequestDto {
    var prefs: List<PreferenceKeyValuePairDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here with unexpectedNull, while an absent key fails later with
        // missingProperty, so the two cases give different errors.
        0 -> prefs = listOfPreferenceKeyValuePairDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("prefs", "prefs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SavePreferencesRequestDto(
        prefs = prefs ?: throw Util.missingProperty("prefs", "prefs", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SavePreferencesRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prefs")
    listOfPreferenceKeyValuePairDtoAdapter.toJson(writer, value_.prefs)
    writer.endObject()
  }
}
