/*
 * Converts GetNoteStyleStatusesResponseDto to and from a JSON object with the single key
 * "statuses", and passes the list to a Moshi adapter for List<NoteStyleStatusDto>. fromJson
 * records in a bit mask whether "statuses" was read. It uses that mask to choose between the data
 * class constructor and the reflective default-argument constructor. toJson always writes the key,
 * and unknown input keys are skipped.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetNoteStyleStatusesResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetNoteStyleStatusesResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options
        .of("statuses")
    private val nullableListOfNoteStyleStatusDtoAdapter:
            JsonAdapter<List<NoteStyleStatusDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        NoteStyleStatusDto::class.java), emptySet(), "statuses")

    /**
     * Filled on the first fromJson call that lacks "statuses" and reused afterwards; volatile, so
     * a value stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<GetNoteStyleStatusesResponseDto>? = null

    override fun fromJson(reader: JsonReader): GetNoteStyleStatusesResponseDto {
        var statuses: List<NoteStyleStatusDto>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated "statuses" key overwrites the earlier list, and its mask bit simply stays
            // cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    statuses = nullableListOfNoteStyleStatusDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so "statuses" was present, even as an explicit null, and the
        // primary constructor receives the value that was read.
        return if (mask0 == -2) {
            GetNoteStyleStatusesResponseDto(
                statuses = statuses
            )
        } else {
            val localConstructor: Constructor<GetNoteStyleStatusesResponseDto> =
                this.constructorRef ?:
                GetNoteStyleStatusesResponseDto::class.java.getDeclaredConstructor(
                    List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Bit 0 still set tells the generated constructor to substitute the declared default,
            // null, for statuses.
            localConstructor.newInstance(
                statuses,
                /* mask1 = */ mask0,
                /* DefaultConstructorMarker = */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetNoteStyleStatusesResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statuses")
        nullableListOfNoteStyleStatusDtoAdapter.toJson(writer, value_.statuses)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetNoteStyleStatusesResponseDto)"
}
