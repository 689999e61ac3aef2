/*
 * Converts FindNotesStartDto to and from JSON with one shared nullable string adapter for both
 * fields. fromJson records in a bit mask which of the two keys appeared and uses the direct
 * constructor only when both did. toJson writes both keys in a fixed order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FindNotesStartDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FindNotesStartDto>() {
    /**
     * Index 0 is noteKey and index 1 is noteId, matching the when branches and mask bits 0 and 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("noteKey", "noteId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "noteKey")

    /**
     * Caches the default-arguments constructor on first use, and Volatile makes it visible to
     * other threads.
     */
    @Volatile
    private var constructorRef: Constructor<FindNotesStartDto>? = null

    /**
     * Capacity 39 is the exact result length: 21 prefix characters, 17 for the class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("FindNotesStartDto").append(')') }

    override fun fromJson(reader: JsonReader): FindNotesStartDto {
        var noteKey: String? = null
        var noteId: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    noteKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000001.inv()
                }
                1 -> {
                    noteId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000002.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties were present in the JSON
        if (mask0 == 0xfffffffc.toInt()) {
            return FindNotesStartDto(
                noteKey = noteKey,
                noteId = noteId
            )
        } else {
            // A missing key leaves its bit set. For example, JSON with only noteId gives mask0
            // 0xfffffffd, so the constructor gives noteKey its default.
            val localConstructor: Constructor<FindNotesStartDto> = this.constructorRef ?:
                FindNotesStartDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(noteKey, noteId, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FindNotesStartDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("noteKey")
        nullableStringAdapter.toJson(writer, value_.noteKey)
        writer.name("noteId")
        nullableStringAdapter.toJson(writer, value_.noteId)
        writer.endObject()
    }
}
