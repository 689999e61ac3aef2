/*
 * Reads and writes NoteAnchorSettingsDto as a JSON object with one key, "textRange". That key's
 * value is handed whole to the adapter Moshi supplies for NoteAnchorTextRangeSettingsDto. fromJson
 * uses a one-bit mask to record whether the key appeared. It uses the plain constructor when it
 * did and the reflective defaults constructor otherwise. toJson writes the key and delegates the
 * value.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteAnchorSettingsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NoteAnchorSettingsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("textRange")

  /**
   * Resolved once when this adapter is built and reused for every read and write of the nested
   * object.
   */
  private val nullableNoteAnchorTextRangeSettingsDtoAdapter:
      JsonAdapter<NoteAnchorTextRangeSettingsDto?> =
      moshi.adapter(NoteAnchorTextRangeSettingsDto::class.java, emptySet(), "textRange")

  @Volatile
  private var constructorRef: Constructor<NoteAnchorSettingsDto>? = null

  /**
   * Capacity 43 equals 21 characters of prefix, 21 of class name and one parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("NoteAnchorSettingsDto").append(')') }

  override fun fromJson(reader: JsonReader): NoteAnchorSettingsDto {
    var textRange: NoteAnchorTextRangeSettingsDto? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          textRange = nullableNoteAnchorTextRangeSettingsDtoAdapter.fromJson(reader)
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return NoteAnchorSettingsDto(
        textRange = textRange
      )
    } else {
      val localConstructor: Constructor<NoteAnchorSettingsDto> =
          this.constructorRef ?:
          NoteAnchorSettingsDto::class.java.getDeclaredConstructor(NoteAnchorTextRangeSettingsDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        textRange,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NoteAnchorSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("textRange")
    nullableNoteAnchorTextRangeSettingsDtoAdapter.toJson(writer, value_.textRange)
    writer.endObject()
  }
}
