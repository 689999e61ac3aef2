/*
 * Converts GetNotesRequestDto to and from JSON with the keys ids, noteFields and anchorSettings,
 * and gives each value to its own Moshi adapter. fromJson skips unknown keys and clears one mask
 * bit per key it recognises. When all three keys were present, it calls the plain constructor.
 * Otherwise it calls the Kotlin defaults constructor by reflection, so that the missing fields
 * fall back to null. toJson always writes all three names.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetNotesRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetNotesRequestDto>() {
    /**
     * Indices 0, 1 and 2 of this list must stay in step with the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ids", "noteFields", "anchorSettings")

    private val listOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "ids")

    private val listOfNoteFieldAdapter: JsonAdapter<List<NoteField>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NoteField::class.java),
            emptySet(), "noteFields")

    private val noteAnchorSettingsDtoAdapter: JsonAdapter<NoteAnchorSettingsDto?> =
        moshi.adapter(NoteAnchorSettingsDto::class.java, emptySet(), "anchorSettings")

    @Volatile
    private var constructorRef: Constructor<GetNotesRequestDto>? = null

    /**
     * 40 characters: 21 for the prefix, 18 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GetNotesRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetNotesRequestDto {
        var ids: List<String>? = null
        var noteFields: List<NoteField>? = null
        var anchorSettings: NoteAnchorSettingsDto? = null
        // Bits 0, 1 and 2 track ids, noteFields and anchorSettings; a key given as an explicit
        // null still clears its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ids = listOfStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    noteFields = listOfNoteFieldAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    anchorSettings = noteAnchorSettingsDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // Example: the body {"ids":["a"]} leaves the mask at 0xfffffffe instead of 0xfffffff8, so
        // the reflective branch runs and noteFields and anchorSettings get their null defaults.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters present, use direct constructor
            return GetNotesRequestDto(
                ids,
                noteFields
            , anchorSettings)
        } else {
            // Some parameters are missing: fallback to reflection so that default arguments are loaded
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: GetNotesRequestDto::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                NoteAnchorSettingsDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return constructor.newInstance(
                ids,
                noteFields
                , anchorSettings,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GetNotesRequestDto?) {
        // A null top-level value is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        listOfStringAdapter.toJson(writer, value.ids)
        writer.name("noteFields")
        listOfNoteFieldAdapter.toJson(writer, value.noteFields)
        writer.name("anchorSettings")
        noteAnchorSettingsDtoAdapter.toJson(writer, value.anchorSettings)
        writer.endObject()
    }
}
