/*
 * Reads and writes ChangeNoteStylesRequestDto as a JSON object whose single "changes" key holds a
 * list of NoteStyleChangeDto. Parsing of the elements is left to the list adapter obtained from
 * Moshi. Parsing records in mask0 whether "changes" was present. If it was, the primary
 * constructor is used; if not, the mask goes to a reflected defaults constructor, found once and
 * cached in constructorRef.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChangeNoteStylesRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChangeNoteStylesRequestDto>() {
    /**
     * Index 0 from selectName means "changes"; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("changes")

    private val nullableListOfNoteStyleChangeDtoAdapter: JsonAdapter<List<NoteStyleChangeDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NoteStyleChangeDto::class.java),
        emptySet(), "changes")

    @Volatile
    private var constructorRef: Constructor<ChangeNoteStylesRequestDto>? = null

    /**
     * 48 is 21 prefix characters, plus 26 for the class name, plus 1 closing bracket.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ChangeNoteStylesRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ChangeNoteStylesRequestDto {
        var changes: List<NoteStyleChangeDto>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Clearing bit 0 marks the field as supplied even if the JSON value was null,
                    // so a null list still goes through the primary constructor.
                    changes = nullableListOfNoteStyleChangeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            ChangeNoteStylesRequestDto(
                changes = changes
            )
        } else {
            // If two threads reach here at the same time, each may look the constructor up, and
            // either result is stored.
            val localConstructor: Constructor<ChangeNoteStylesRequestDto> = this.constructorRef ?:
                ChangeNoteStylesRequestDto::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            localConstructor.newInstance(
                changes,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChangeNoteStylesRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("changes")
        nullableListOfNoteStyleChangeDtoAdapter.toJson(writer, value_.changes)
        writer.endObject()
    }
}
