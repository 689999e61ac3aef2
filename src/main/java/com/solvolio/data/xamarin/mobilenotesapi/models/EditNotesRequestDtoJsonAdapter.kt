/*
 * Converts EditNotesRequestDto to and from a JSON object with the keys ids, operation, noteFields
 * and anchorSettings, and delegates each value to a nested Moshi adapter. fromJson clears one bit
 * per key it reads. If every key arrived, it calls the constructor directly. Otherwise it calls
 * the reflective synthetic defaults constructor, cached after first use, so the defaults declared
 * on EditNotesRequestDto fill the gaps. Because every default there is null, both paths produce
 * the same object for the same input.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EditNotesRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EditNotesRequestDto>() {
  /**
   * The indices 0 to 3 returned by selectName follow this list's order, which the cases in
   * fromJson rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ids", "operation", "noteFields",
      "anchorSettings")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "ids")

  private val nullableNoteOperationDtoAdapter: JsonAdapter<NoteOperationDto?> =
      moshi.adapter(NoteOperationDto::class.java, emptySet(), "operation")

  private val nullableListOfNoteFieldAdapter: JsonAdapter<List<NoteField>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NoteField::class.java),
      emptySet(), "noteFields")

  private val nullableNoteAnchorSettingsDtoAdapter: JsonAdapter<NoteAnchorSettingsDto?> =
      moshi.adapter(NoteAnchorSettingsDto::class.java, emptySet(), "anchorSettings")

  @Volatile
  private var constructorRef: Constructor<EditNotesRequestDto>? = null

  /**
   * 41 is the exact length of "GeneratedJsonAdapter(EditNotesRequestDto)".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EditNotesRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): EditNotesRequestDto {
    var ids: List<String>? = null
    var operation: NoteOperationDto? = null
    var noteFields: List<NoteField>? = null
    var anchorSettings: NoteAnchorSettingsDto? = null
    // -16 clears exactly the low four bits. Example: a body with only anchorSettings leaves -1 and
    // ~8 = -9, so the defaults path supplies ids, operation and noteFields.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ids = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000001.inv()
        }
        1 -> {
          operation = nullableNoteOperationDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000002.inv()
        }
        2 -> {
          noteFields = nullableListOfNoteFieldAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000004.inv()
        }
        3 -> {
          anchorSettings = nullableNoteAnchorSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000008.inv()
        }
        -1 -> {
          // Unrecognized keys are skipped without error, so extra fields in the body are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four fields present: call the primary constructor directly
    return if (mask0 == -16) {
      EditNotesRequestDto(
        ids = ids,
        operation = operation,
        noteFields = noteFields,
        anchorSettings = anchorSettings
      )
    } else {
      // Matches the four fields followed by an Int mask and the defaults marker. The lookup cost
      // is paid once per adapter instance.
      val localConstructor: Constructor<EditNotesRequestDto> =
          this.constructorRef ?:
          EditNotesRequestDto::class.java.getDeclaredConstructor(List::class.java,
          NoteOperationDto::class.java, List::class.java, NoteAnchorSettingsDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The mask must be passed unchanged, because its set bits choose which parameters the
      // synthetic constructor defaults.
      localConstructor.newInstance(
      ids,
      operation,
      noteFields,
      anchorSettings,
      mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EditNotesRequestDto?) {
    // Null values are rejected here, so callers that may pass null need the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All four names are emitted in fixed order, and null values are dropped only when
    // serializeNulls is off.
    writer.name("ids")
    nullableListOfStringAdapter.toJson(writer, value_.ids)
    writer.name("operation")
    nullableNoteOperationDtoAdapter.toJson(writer, value_.operation)
    writer.name("noteFields")
    nullableListOfNoteFieldAdapter.toJson(writer, value_.noteFields)
    writer.name("anchorSettings")
    nullableNoteAnchorSettingsDtoAdapter.toJson(writer, value_.anchorSettings)
    writer.endObject()
  }
}
