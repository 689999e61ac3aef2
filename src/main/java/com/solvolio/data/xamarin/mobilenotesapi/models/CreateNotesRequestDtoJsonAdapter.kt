/*
 * Converts CreateNotesRequestDto to and from a JSON object with the keys notes, operations,
 * noteFields and anchorSettings. Three values are lists and anchorSettings is a single object,
 * each handled by a sub-adapter taken from Moshi at construction. Reading clears one mask bit per
 * key seen. The final mask chooses between the plain constructor and the reflective
 * default-argument constructor. Writing emits the four keys in declaration order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter<CreateNotesRequestDto>` that uses Moshi's code-generation facility.
 */
public class CreateNotesRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateNotesRequestDto>() {
  /**
   * selectName maps notes to 0 through anchorSettings to 3, and unknown keys to -1, matching the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notes", "operations",
      "noteFields", "anchorSettings")

  private val nullableListOfNoteDtoAdapter: JsonAdapter<List<NoteDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NoteDto::class.java), emptySet(),
      "notes")

  private val nullableListOfNoteOperationDtoAdapter: JsonAdapter<List<NoteOperationDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NoteOperationDto::class.java),
      emptySet(), "operations")

  private val nullableListOfNoteFieldAdapter: JsonAdapter<List<NoteField>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NoteField::class.java),
      emptySet(), "noteFields")

  /**
   * anchorSettings is one object rather than a list, so its adapter is looked up by class alone.
   */
  private val nullableNoteAnchorSettingsDtoAdapter: JsonAdapter<NoteAnchorSettingsDto?> =
      moshi.adapter(NoteAnchorSettingsDto::class.java, emptySet(), "anchorSettings")

  @Volatile
  private var constructorRef: Constructor<CreateNotesRequestDto>? = null

  /**
   * 43 = 21 prefix characters + 21 of the class name + 1 parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CreateNotesRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): CreateNotesRequestDto {
    var notes: List<NoteDto>? = null
    var operations: List<NoteOperationDto>? = null
    var noteFields: List<NoteField>? = null
    var anchorSettings: NoteAnchorSettingsDto? = null
    // Starts with every bit set; branch i clears bit i, so each cleared low bit marks a key that
    // appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          notes = nullableListOfNoteDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          operations = nullableListOfNoteOperationDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          noteFields = nullableListOfNoteFieldAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          anchorSettings = nullableNoteAnchorSettingsDtoAdapter.fromJson(reader)
          // A repeated key overwrites the earlier value and clears the same bit again.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown keys are skipped with their whole value so parsing continues at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON with only notes and anchorSettings leaves bits 1 and 2 set, giving 0xfffffff6.
    // Then operations and noteFields come from their defaults through the reflective path.
    return if (mask0 == 0xfffffff0.toInt()) {
      CreateNotesRequestDto(
        notes = notes,
        operations = operations,
        noteFields = noteFields,
        anchorSettings = anchorSettings
      )
    } else {
      // Parameter types must match the property types in order, followed by the int mask and the
      // marker class; otherwise getDeclaredConstructor throws NoSuchMethodException.
      val localConstructor: Constructor<CreateNotesRequestDto> = this.constructorRef ?:
          CreateNotesRequestDto::class.java.getDeclaredConstructor(List::class.java, List::class.java,
              List::class.java, NoteAnchorSettingsDto::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {  this.constructorRef = it }
      // mask0 tells the constructor which of the four passed values to replace with defaults; null
      // fills the marker argument.
      localConstructor.newInstance(
          notes,
          operations,
          noteFields,
          anchorSettings,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreateNotesRequestDto?): Unit {
    // Null input is refused; wrap with nullSafe() to accept it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each value, including the nested notes and settings, is written by its own sub-adapter after
    // its key name.
    writer.beginObject()
    writer.name("notes")
    nullableListOfNoteDtoAdapter.toJson(writer, value_.notes)
    writer.name("operations")
    nullableListOfNoteOperationDtoAdapter.toJson(writer, value_.operations)
    writer.name("noteFields")
    nullableListOfNoteFieldAdapter.toJson(writer, value_.noteFields)
    writer.name("anchorSettings")
    nullableNoteAnchorSettingsDtoAdapter.toJson(writer, value_.anchorSettings)
    writer.endObject()
  }
}
