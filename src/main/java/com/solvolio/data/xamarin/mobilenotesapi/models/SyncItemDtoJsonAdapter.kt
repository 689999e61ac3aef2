/*
 * Converts SyncItemDto to and from a JSON object with eleven optional keys, each handled by its
 * own nullable Moshi adapter built once in the constructor. fromJson reads keys in any order into
 * locals and records in a bitmask which keys were seen. It then builds the object with the plain
 * constructor when all eleven appeared, or through a cached reflective constructor that fills the
 * rest from SyncItemDto's defaults. toJson writes the same eleven names back in a fixed order.
 * Apart from the lazily cached constructor the adapter keeps no state between calls.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SyncItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SyncItemDto>() {
    /**
     * selectName returns the position of a matched key in this list, so this order must match the
     * case numbers in fromJson and the bit each case clears; for example, index 3, noteContent,
     * clears bit 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "sync",
            "noteHeading", "noteContent", "noteStyle", "noteAnchors", "noteTags", "notePlacement",
            "noteLabels", "noteClipping", "notebookHeading")

    /**
     * The third argument is a field name that Moshi uses in adapter lookup error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableSyncDataDtoAdapter: JsonAdapter<SyncDataDto?> =
            moshi.adapter(SyncDataDto::class.java, emptySet(), "sync")

    private val nullableNoteHeadingDtoAdapter: JsonAdapter<NoteHeadingDto?> =
            moshi.adapter(NoteHeadingDto::class.java, emptySet(), "noteHeading")

    private val nullableNoteContentDtoAdapter: JsonAdapter<NoteContentDto?> =
            moshi.adapter(NoteContentDto::class.java, emptySet(), "noteContent")

    private val nullableNoteStyleDtoAdapter: JsonAdapter<NoteStyleDto?> =
            moshi.adapter(NoteStyleDto::class.java, emptySet(), "noteStyle")

    private val nullableNoteAnchorsDtoAdapter: JsonAdapter<NoteAnchorsDto?> =
            moshi.adapter(NoteAnchorsDto::class.java, emptySet(), "noteAnchors")

    private val nullableNoteTagsDtoAdapter: JsonAdapter<NoteTagsDto?> =
            moshi.adapter(NoteTagsDto::class.java, emptySet(), "noteTags")

    private val nullableNotePlacementDtoAdapter: JsonAdapter<NotePlacementDto?> =
            moshi.adapter(NotePlacementDto::class.java, emptySet(), "notePlacement")

    private val nullableNoteLabelsDtoAdapter: JsonAdapter<NoteLabelsDto?> =
            moshi.adapter(NoteLabelsDto::class.java, emptySet(), "noteLabels")

    private val nullableNoteClippingDtoAdapter: JsonAdapter<NoteClippingDto?> =
            moshi.adapter(NoteClippingDto::class.java, emptySet(), "noteClipping")

    private val nullableNotebookHeadingDtoAdapter: JsonAdapter<NotebookHeadingDto?> =
            moshi.adapter(NotebookHeadingDto::class.java, emptySet(), "notebookHeading")

    @Volatile
    private var constructorRef: Constructor<SyncItemDto>? = null

    /**
     * The capacity 33 is the exact length: 21 for the prefix, 11 for SyncItemDto and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SyncItemDto").append(')') }

    /**
     * Expects the reader to sit at the start of a JSON object. A key given as JSON null sets its
     * local to null and still clears its bit, so an explicit null overrides the default while a
     * missing key does not.
     */
    override fun fromJson(reader: JsonReader): SyncItemDto {
        var id: String? = null
        var sync: SyncDataDto? = null
        var noteHeading: NoteHeadingDto? = null
        var noteContent: NoteContentDto? = null
        var noteStyle: NoteStyleDto? = null
        var noteAnchors: NoteAnchorsDto? = null
        var noteTags: NoteTagsDto? = null
        var notePlacement: NotePlacementDto? = null
        var noteLabels: NoteLabelsDto? = null
        var noteClipping: NoteClippingDto? = null
        var notebookHeading: NotebookHeadingDto? = null
        // A cleared bit marks a property read from JSON; set bits take the constructor default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key runs its case again, so the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    sync = nullableSyncDataDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    noteHeading = nullableNoteHeadingDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    noteContent = nullableNoteContentDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    noteStyle = nullableNoteStyleDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    noteAnchors = nullableNoteAnchorsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    noteTags = nullableNoteTagsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    notePlacement = nullableNotePlacementDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    noteLabels = nullableNoteLabelsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    noteClipping = nullableNoteClippingDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    notebookHeading = nullableNotebookHeadingDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                -1 -> {
                    // selectName does not consume an unknown name, so the name is skipped first
                    // and then its value, whatever its type.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 through 10 of -1 leaves -2048, so this branch runs only when all eleven
        // keys were present and no default is needed.
        return if (mask0 == -2048) {
            SyncItemDto(
                    id = id,
                    sync = sync,
                    noteHeading = noteHeading,
                    noteContent = noteContent,
                    noteStyle = noteStyle,
                    noteAnchors = noteAnchors,
                    noteTags = noteTags,
                    notePlacement = notePlacement,
                    noteLabels = noteLabels,
                    noteClipping = noteClipping,
                    notebookHeading = notebookHeading
            )
        } else {
            // The looked-up constructor takes the eleven properties plus an int mask and a marker
            // type. It is fetched once and then reused from constructorRef.
            val localConstructor: Constructor<SyncItemDto> = this.constructorRef ?:
                    SyncItemDto::class.java.getDeclaredConstructor(String::class.java,
                    SyncDataDto::class.java, NoteHeadingDto::class.java, NoteContentDto::class.java,
                    NoteStyleDto::class.java, NoteAnchorsDto::class.java, NoteTagsDto::class.java,
                    NotePlacementDto::class.java, NoteLabelsDto::class.java,
                    NoteClippingDto::class.java, NotebookHeadingDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits in mask0 tell the constructor to use the default for that position, and the
            // marker argument is passed as null. Example: JSON with only id and sync gives mask0 =
            // -1 and ~1 and ~2 = -4, so the other nine properties take their defaults.
            localConstructor.newInstance(
                    id,
                    sync,
                    noteHeading,
                    noteContent,
                    noteStyle,
                    noteAnchors,
                    noteTags,
                    notePlacement,
                    noteLabels,
                    noteClipping,
                    notebookHeading,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SyncItemDto?) {
        // Null input throws instead of writing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is written even when its property is null; whether the name and its null
        // reach the output depends on the writer's serializeNulls setting.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("sync")
        nullableSyncDataDtoAdapter.toJson(writer, value_.sync)
        writer.name("noteHeading")
        nullableNoteHeadingDtoAdapter.toJson(writer, value_.noteHeading)
        writer.name("noteContent")
        nullableNoteContentDtoAdapter.toJson(writer, value_.noteContent)
        writer.name("noteStyle")
        nullableNoteStyleDtoAdapter.toJson(writer, value_.noteStyle)
        writer.name("noteAnchors")
        nullableNoteAnchorsDtoAdapter.toJson(writer, value_.noteAnchors)
        writer.name("noteTags")
        nullableNoteTagsDtoAdapter.toJson(writer, value_.noteTags)
        writer.name("notePlacement")
        nullableNotePlacementDtoAdapter.toJson(writer, value_.notePlacement)
        writer.name("noteLabels")
        nullableNoteLabelsDtoAdapter.toJson(writer, value_.noteLabels)
        writer.name("noteClipping")
        nullableNoteClippingDtoAdapter.toJson(writer, value_.noteClipping)
        writer.name("notebookHeading")
        nullableNotebookHeadingDtoAdapter.toJson(writer, value_.notebookHeading)
        writer.endObject()
    }
}
