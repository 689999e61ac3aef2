/*
 * Converts FindNotesResponseDto to and from JSON objects with Moshi. Field adapters are built once
 * from the Moshi instance and shared by reading and writing. fromJson matches each name against a
 * fixed option table and reads known values with the matching field adapter. It records which keys
 * it saw in a bit mask and picks a constructor from that mask. toJson writes all ten keys in a
 * fixed order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FindNotesResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FindNotesResponseDto>() {
    /**
     * This order fixes the indices that selectName returns, so entries 0 to 9 must stay in step
     * with the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("notes", "moreNotes",
            "previousNotes", "morePreviousNotes", "firstNoteKey", "nextNoteKey", "noteTotal",
            "facets", "isStartMissing", "userLanguage")

    /**
     * One list-of-NoteDto adapter serves both notes and previousNotes; the last argument names the
     * field in Moshi's lookup error messages.
     */
    private val nullableListOfNoteDtoAdapter: JsonAdapter<List<NoteDto>?> =
            moshi.adapter<List<NoteDto>?>(Types.newParameterizedType(List::class.java, NoteDto::class.java),
            emptySet(), "notes")

    /**
     * Uses the boxed Boolean type so a JSON null reads as null; one adapter serves moreNotes,
     * morePreviousNotes and isStartMissing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "moreNotes")

    /**
     * Shared by firstNoteKey, nextNoteKey and userLanguage.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "firstNoteKey")

    /**
     * Uses the boxed Integer type, so a JSON null for noteTotal reads as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "noteTotal")

    private val nullableListOfNoteFacetResponseDtoAdapter:
            JsonAdapter<List<NoteFacetResponseDto>?> =
            moshi.adapter<List<NoteFacetResponseDto>?>(Types.newParameterizedType(List::class.java,
            NoteFacetResponseDto::class.java), emptySet(), "facets")

    /**
     * Caches Kotlin's default-arguments constructor after its first reflective lookup. Volatile
     * lets other threads see the cached reference, and two threads racing here only look up the
     * same constructor twice.
     */
    @Volatile
    private var constructorRef: Constructor<FindNotesResponseDto>? = null

    /**
     * Capacity 42 equals the result length: 21 prefix characters, 20 for the class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("FindNotesResponseDto").append(')') }

    override fun fromJson(reader: JsonReader): FindNotesResponseDto {
        var notes: List<NoteDto>? = null
        var moreNotes: Boolean? = null
        var previousNotes: List<NoteDto>? = null
        var morePreviousNotes: Boolean? = null
        var firstNoteKey: String? = null
        var nextNoteKey: String? = null
        var noteTotal: Int? = null
        var facets: List<NoteFacetResponseDto>? = null
        var isStartMissing: Boolean? = null
        var userLanguage: String? = null
        // Starts with all 32 bits set, and each known key clears its own bit (notes is bit 0, up
        // to userLanguage at bit 9), so a set low bit means that property was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the option index of the next name, or -1 for a name not in options;
            // a repeated key overwrites the earlier value and clears the same bit again.
            when (reader.selectName(options)) {
                0 -> {
                    notes = nullableListOfNoteDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000001.inv()
                }
                1 -> {
                    moreNotes = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000002.inv()
                }
                2 -> {
                    previousNotes = nullableListOfNoteDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000004.inv()
                }
                3 -> {
                    morePreviousNotes = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000008.inv()
                }
                4 -> {
                    firstNoteKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000010.inv()
                }
                5 -> {
                    nextNoteKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000020.inv()
                }
                6 -> {
                    noteTotal = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000040.inv()
                }
                7 -> {
                    facets = nullableListOfNoteFacetResponseDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000080.inv()
                }
                8 -> {
                    isStartMissing = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000100.inv()
                }
                9 -> {
                    userLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000200.inv()
                }
                -1 -> {
                    // Unknown keys and their whole values, nested objects or arrays included, are
                    // skipped so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All ten properties were present in the JSON
        if (mask0 == 0xfffffc00.toInt()) {
            return FindNotesResponseDto(
                notes = notes,
                moreNotes = moreNotes,
                previousNotes = previousNotes,
                morePreviousNotes = morePreviousNotes,
                firstNoteKey = firstNoteKey,
                nextNoteKey = nextNoteKey,
                noteTotal = noteTotal,
                facets = facets,
                isStartMissing = isStartMissing,
                userLanguage = userLanguage
            )
        } else {
            // At least one key was absent, so the object is built through Kotlin's
            // default-arguments constructor. It takes the ten values, the mask and a marker passed
            // as null, and a set bit makes it use that parameter's default. Example: JSON with
            // only notes and noteTotal leaves mask0 at 0xffffffbe, so the other eight take their
            // defaults. Every default is null now, so the result differs from the direct call only
            // once a non-null default exists.
            val localConstructor: Constructor<FindNotesResponseDto> =
                this.constructorRef ?:
                FindNotesResponseDto::class.java.getDeclaredConstructor(List::class.java,
                        Boolean::class.javaObjectType, List::class.java, Boolean::class.javaObjectType,
                        String::class.java, String::class.java, Int::class.javaObjectType,
                        List::class.java, Boolean::class.javaObjectType, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // newInstance wraps any exception thrown by the constructor in
            // InvocationTargetException.
            return localConstructor.newInstance(notes, moreNotes, previousNotes, morePreviousNotes,
                    firstNoteKey, nextNoteKey, noteTotal, facets, isStartMissing, userLanguage,
                    mask0, null)
        }
    }

    /**
     * A null value is rejected; callers that need null support wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: FindNotesResponseDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all ten names in declaration order; when the writer does not serialize nulls,
        // Moshi drops each name whose value is null.
        writer.beginObject()
        writer.name("notes")
        nullableListOfNoteDtoAdapter.toJson(writer, value_.notes)
        writer.name("moreNotes")
        nullableBooleanAdapter.toJson(writer, value_.moreNotes)
        writer.name("previousNotes")
        nullableListOfNoteDtoAdapter.toJson(writer, value_.previousNotes)
        writer.name("morePreviousNotes")
        nullableBooleanAdapter.toJson(writer, value_.morePreviousNotes)
        writer.name("firstNoteKey")
        nullableStringAdapter.toJson(writer, value_.firstNoteKey)
        writer.name("nextNoteKey")
        nullableStringAdapter.toJson(writer, value_.nextNoteKey)
        writer.name("noteTotal")
        nullableIntAdapter.toJson(writer, value_.noteTotal)
        writer.name("facets")
        nullableListOfNoteFacetResponseDtoAdapter.toJson(writer, value_.facets)
        writer.name("isStartMissing")
        nullableBooleanAdapter.toJson(writer, value_.isStartMissing)
        writer.name("userLanguage")
        nullableStringAdapter.toJson(writer, value_.userLanguage)
        writer.endObject()
    }
}
