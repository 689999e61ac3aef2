/*
 * Converts OnViewSettingsChangeComponentInteropRequestDto to and from a JSON object with one
 * required field, viewSettingsForSearchKind. The nested value goes through a
 * MostRecentSelectedViewSettingsDto adapter taken from Moshi once, at construction. fromJson fills
 * a local, skips unknown names, and fails if the field is null or missing. toJson writes that
 * single field back.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Adapter for `OnViewSettingsChangeComponentInteropRequestDto`.
public class OnViewSettingsChangeComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OnViewSettingsChangeComponentInteropRequestDto>() {
  public override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("OnViewSettingsChangeComponentInteropRequestDto").append(')')
  }
  /**
   * selectName gives the name's index in these options: 0 for viewSettingsForSearchKind, and -1
   * for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("viewSettingsForSearchKind")
  private val mostRecentSelectedViewSettingsDtoAdapter: JsonAdapter<MostRecentSelectedViewSettingsDto>
      = moshi.adapter<MostRecentSelectedViewSettingsDto>(MostRecentSelectedViewSettingsDto::class.java,
      emptySet(), "viewSettingsForSearchKind")
  public override fun fromJson(reader: JsonReader): OnViewSettingsChangeComponentInteropRequestDto {
      var viewSettingsForSearchKind: MostRecentSelectedViewSettingsDto? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
        // An explicit JSON null throws here at once, so a null value and an absent field give
        // different errors. If the name repeats, the last value wins.
        0 -> viewSettingsForSearchKind =
      mostRecentSelectedViewSettingsDtoAdapter.fromJson(reader) ?: throw
      Util.unexpectedNull("viewSettingsForSearchKind", "viewSettingsForSearchKind", reader)

          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // This check runs after endObject, so an absent field is reported only once the whole object
      // has been read.
      return OnViewSettingsChangeComponentInteropRequestDto(
          viewSettingsForSearchKind = viewSettingsForSearchKind ?:
              throw Util.missingProperty("viewSettingsForSearchKind",
                  "viewSettingsForSearchKind", reader)
      )
  }

  public override fun toJson(writer: JsonWriter,
      value_: OnViewSettingsChangeComponentInteropRequestDto?) {
      // Nullable values must be wrapped with nullSafe(), which deals with null before this adapter
      // is reached.
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("viewSettingsForSearchKind")
      mostRecentSelectedViewSettingsDtoAdapter.toJson(writer, value_.viewSettingsForSearchKind)
      writer.endObject()
  }
}
