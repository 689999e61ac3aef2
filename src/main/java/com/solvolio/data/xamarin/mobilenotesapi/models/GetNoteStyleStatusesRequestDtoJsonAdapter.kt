/*
 * Converts GetNoteStyleStatusesRequestDto to and from a JSON object whose one recognized key is
 * "styles", and hands the list itself to a Moshi adapter for List<NoteStyleDto>. fromJson records
 * in a bit mask whether the key was read. From that mask it picks either the plain constructor or
 * the cached default-argument constructor. toJson always writes the key, and other keys are
 * skipped on input.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetNoteStyleStatusesRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetNoteStyleStatusesRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("styles")
    private val nullableListOfNoteStyleDtoAdapter: JsonAdapter<List<NoteStyleDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NoteStyleDto::class.java),
            emptySet(),
            "styles"
        )
    @Volatile
    private var constructorRef: Constructor<GetNoteStyleStatusesRequestDto>? = null

    public override fun fromJson(reader: JsonReader): GetNoteStyleStatusesRequestDto {
        var styles: List<NoteStyleDto>? = null
        // All bits set means every parameter takes its default; reading "styles" clears bit 0, so
        // -1 becomes -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    styles = nullableListOfNoteStyleDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                    continue
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            GetNoteStyleStatusesRequestDto(
                styles = styles
            )
        } else {
            // Reached only when "styles" was absent, so bit 0 is still set and tells the
            // default-argument constructor to use the default for styles; the reflective lookup
            // happens once and is then reused.
            val localConstructor: Constructor<GetNoteStyleStatusesRequestDto> = this.constructorRef ?: GetNoteStyleStatusesRequestDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                styles,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: GetNoteStyleStatusesRequestDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("styles")
        nullableListOfNoteStyleDtoAdapter.toJson(writer, value_.styles)
        writer.endObject()
    }

    /**
     * 52 is the exact result length: 21 for the prefix, 30 for the class name and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("GetNoteStyleStatusesRequestDto").append(')')
        }
}
