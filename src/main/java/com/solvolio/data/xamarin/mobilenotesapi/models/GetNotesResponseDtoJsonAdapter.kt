/*
 * Converts GetNotesResponseDto to and from a JSON object whose only known key is results, a list
 * of ServiceResult entries wrapping NoteDto. fromJson skips other keys, clears a single mask bit
 * when results is read, and picks the direct or reflective constructor from that bit. toJson
 * writes results through the same nested list adapter.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetNotesResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetNotesResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    /**
     * The nested parameterized type List<ServiceResult<NoteDto>> lets Moshi resolve an element
     * adapter that keeps the NoteDto type argument.
     */
    private val listOfServiceResultOfNoteDtoAdapter: JsonAdapter<List<ServiceResult<NoteDto>>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(ServiceResult::class.java, NoteDto::class.java)),
            emptySet(), "results")

    @Volatile
    private var constructorRef: Constructor<GetNotesResponseDto>? = null

    /**
     * 41 characters: a 21-character prefix, 19 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GetNotesResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetNotesResponseDto {
        var results: List<ServiceResult<NoteDto>>? = null
        // Only bit 0 is used, standing for results.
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
                    results = listOfServiceResultOfNoteDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // An explicit "results": null clears bit 0 and goes to the direct constructor with null.
        // An empty object {} leaves the mask at -1, so the reflective constructor runs and results
        // takes its default of null.
        if (mask == 0xfffffffe.toInt()) {
            // All parameters present, use direct constructor
            return GetNotesResponseDto(
                results
            )
        } else {
            // Some parameters are missing: fallback to reflection so that default arguments are loaded
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: GetNotesResponseDto::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return constructor.newInstance(
                results,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GetNotesResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfServiceResultOfNoteDtoAdapter.toJson(writer, value.results)
        writer.endObject()
    }
}
