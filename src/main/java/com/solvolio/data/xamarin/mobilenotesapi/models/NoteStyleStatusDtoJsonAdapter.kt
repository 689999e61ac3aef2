/*
 * Reads and writes NoteStyleStatusDto as a JSON object with the keys style and noteCount. It hands
 * style to Moshi's NoteStyleDto adapter and noteCount to a nullable Int adapter. Parsing tracks
 * the keys it sees in a bitmask and uses the plain constructor only when both appear; otherwise a
 * cached reflective constructor applies the declared defaults.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NoteStyleStatusDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NoteStyleStatusDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("style", "noteCount")

  private val nullableNoteStyleDtoAdapter: JsonAdapter<NoteStyleDto?> =
      moshi.adapter(NoteStyleDto::class.java, emptySet(), "style")

  /**
   * Int::class.javaObjectType requests the boxed Integer adapter, so a JSON null becomes null
   * instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "noteCount")

  @Volatile
  private var constructorRef: Constructor<NoteStyleStatusDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "NoteStyleStatusDto" + ")"

  override fun fromJson(reader: JsonReader): NoteStyleStatusDto {
    var style: NoteStyleDto? = null
    var noteCount: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          style = nullableNoteStyleDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          noteCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both keys clears bits 0 and 1, which leaves 0xfffffffc. A missing noteCount leaves
    // 0xfffffffe, and the code falls through to the reflective path.
    if (mask0 == 0xfffffffc.toInt()) {
      return NoteStyleStatusDto(
          style = style,
          noteCount = noteCount
      )
    }
    // The parameter types in this lookup must match exactly: the boxed Integer for noteCount, then
    // a primitive int for the mask, then the marker type.
    val localConstructor: Constructor<NoteStyleStatusDto> = this.constructorRef ?:
        NoteStyleStatusDto::class.java.getDeclaredConstructor(NoteStyleDto::class.java,
        Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        style,
        noteCount,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: NoteStyleStatusDto?) {
    // A null value throws here, so callers that may pass null need the adapter wrapped with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("style")
    nullableNoteStyleDtoAdapter.toJson(writer, value_.style)
    writer.name("noteCount")
    nullableIntAdapter.toJson(writer, value_.noteCount)
    writer.endObject()
  }
}
