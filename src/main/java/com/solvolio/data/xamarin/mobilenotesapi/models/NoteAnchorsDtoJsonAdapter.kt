/*
 * Converts NoteAnchorsDto to and from a JSON object whose only known key is "items", a list of
 * NoteAnchorDto. The list is read and written by an adapter that Moshi builds for the
 * parameterized List type, and that adapter in turn relies on the adapter for NoteAnchorDto.
 * fromJson clears bit 0 of a mask when "items" is read. If "items" was seen, it uses the primary
 * constructor. Otherwise it uses the cached reflective defaults constructor.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class NoteAnchorsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NoteAnchorsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi can pick the NoteAnchorDto
     * adapter for each list entry.
     */
    private val nullableListOfNoteAnchorDtoAdapter: JsonAdapter<List<NoteAnchorDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NoteAnchorDto::class.java),
            emptySet(),
            "items"
        )

    @Volatile
    private var constructorRef: Constructor<NoteAnchorsDto>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("NoteAnchorsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): NoteAnchorsDto {
        var items: List<NoteAnchorDto>? = null
        // Bits still set mark parameters that fall back to their defaults
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    items = nullableListOfNoteAnchorDtoAdapter.fromJson(reader)
                    // -1 - 1 is -2, which is all bits set except bit 0, so the and clears just
                    // that bit.
                    mask = mask and (-1 - 1)
                }
            }
        }
        reader.endObject()
        // -2 means "items" appeared, even with a JSON null value.
        if (mask == -1 - 0b1) {
            return NoteAnchorsDto(items)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NoteAnchorsDto> =
                this.constructorRef
                    ?: (NoteAnchorsDto::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).apply {
                        // apply returns the constructor unchanged after caching it in the
                        // adapter's field, not in the constructor itself.
                        this@NoteAnchorsDtoJsonAdapter.constructorRef = this
                    })
            return localConstructor.newInstance(
                items,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NoteAnchorsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        // A null items value is passed to the list adapter just like a present list.
        nullableListOfNoteAnchorDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
