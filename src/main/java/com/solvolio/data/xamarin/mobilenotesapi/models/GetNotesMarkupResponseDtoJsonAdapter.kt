/*
 * Converts GetNotesMarkupResponseDto to and from a JSON object with the keys markups, notes, more
 * and next, and hands each value to a Moshi adapter for its type. fromJson reads the keys in any
 * order into locals and records in a bit mask which ones appeared. It then builds the object with
 * the plain constructor, or with the reflective defaults constructor when any key was absent, and
 * caches that constructor. toJson writes the four keys back in a fixed order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetNotesMarkupResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetNotesMarkupResponseDto>() {
    /**
     * The position of each name is the index selectName returns, so reordering this list means
     * renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("markups", "notes", "more", "next")

    private val listOfNotesMarkupDtoAdapter: JsonAdapter<List<NotesMarkupDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NotesMarkupDto::class.java),
            emptySet(), "markups")

    private val listOfNoteDtoAdapter: JsonAdapter<List<NoteDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NoteDto::class.java),
            emptySet(), "notes")

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "more")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "next")

    @Volatile
    private var constructorRef: Constructor<GetNotesMarkupResponseDto>? = null

    /**
     * Capacity 47 is the exact length: 21 characters of prefix, 25 of class name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("GetNotesMarkupResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetNotesMarkupResponseDto {
        var markups: List<NotesMarkupDto>? = null
        var notes: List<NoteDto>? = null
        var more: Boolean? = null
        var next: String? = null
        // Starts with all 32 bits set; bits 0 to 3 stand for markups, notes, more and next. Each
        // bit is cleared when its key is read, even if its value is null, and a repeated key just
        // overwrites the earlier value.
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
                    markups = listOfNotesMarkupDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    notes = listOfNoteDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    more = booleanAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    next = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // The mask equals this only when all four low bits are cleared, meaning every key
        // appeared. For example, if only markups and more are read, the mask is 0xfffffffa, bits 1
        // and 3 stay set, and notes and next take their declared defaults through the reflective
        // path.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters present, use direct constructor
            return GetNotesMarkupResponseDto(
                markups,
                notes,
                more,
                next
            )
        } else {
            // Some parameters are missing: fallback to reflection so that default arguments are loaded
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: GetNotesMarkupResponseDto::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return constructor.newInstance(
                markups,
                notes,
                more,
                next,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GetNotesMarkupResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("markups")
        listOfNotesMarkupDtoAdapter.toJson(writer, value.markups)
        writer.name("notes")
        listOfNoteDtoAdapter.toJson(writer, value.notes)
        writer.name("more")
        booleanAdapter.toJson(writer, value.more)
        writer.name("next")
        stringAdapter.toJson(writer, value.next)
        writer.endObject()
    }
}
