/*
 * Converts AutocompleteTagsResponseDto to and from a JSON object with one "tags" array of
 * NoteTagDto items. Each item is parsed by the adapter Moshi supplies for that list type. fromJson
 * records in a one-bit mask whether "tags" appeared. It builds through the primary constructor
 * when the key was there, or through the reflected defaults constructor when it was not.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AutocompleteTagsResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AutocompleteTagsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tags")

    private val nullableListOfNoteTagDtoAdapter: JsonAdapter<List<NoteTagDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NoteTagDto::class.java),
        emptySet(), "tags")

    @Volatile
    private var constructorRef: Constructor<AutocompleteTagsResponseDto>? = null

    /**
     * Capacity 49 matches the output: a 21-character prefix, the 27-character class name and one
     * bracket.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("AutocompleteTagsResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AutocompleteTagsResponseDto {
        var tags: List<NoteTagDto>? = null
        // Only bit 0 is used, and it stays set while "tags" is missing, so an empty object leaves
        // mask0 at -1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated "tags" key overwrites the earlier list.
                    tags = nullableListOfNoteTagDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            AutocompleteTagsResponseDto(
                tags = tags
            )
        } else {
            // The extra int and marker parameters select the synthetic constructor, and the mask
            // tells it which arguments to replace with defaults.
            val localConstructor: Constructor<AutocompleteTagsResponseDto> = this.constructorRef ?:
                AutocompleteTagsResponseDto::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            localConstructor.newInstance(
                tags,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AutocompleteTagsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tags")
        nullableListOfNoteTagDtoAdapter.toJson(writer, value_.tags)
        writer.endObject()
    }
}
