/*
 * Converts NoteTagsDto to and from a JSON object whose only recognized key is "items". The array
 * is handed to a List<NoteTagDto> adapter that Moshi builds from a parameterized type. Reading
 * skips unknown keys, and writing needs a non-null DTO and always emits the "items" name.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NoteTagsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NoteTagsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The list adapter decodes and encodes each element with Moshi's adapter for NoteTagDto, so
     * element rules come from that type.
     */
    private val nullableListOfNoteTagDtoAdapter: JsonAdapter<List<NoteTagDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NoteTagDto::class.java),
            emptySet(), "items")

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("NoteTagsDto").append(')') }

    override fun fromJson(reader: JsonReader): NoteTagsDto? {
        reader.beginObject()
        var items: List<NoteTagDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> items = nullableListOfNoteTagDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"items":null} and {} both give items = null, so callers cannot tell an explicit null
        // from a missing key.
        return NoteTagsDto(
                items = items
        )
    }

    override fun toJson(writer: JsonWriter, value_: NoteTagsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfNoteTagDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
