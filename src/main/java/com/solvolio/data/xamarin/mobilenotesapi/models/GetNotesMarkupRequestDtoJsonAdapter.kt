/*
 * Converts GetNotesMarkupRequestDto to and from JSON with Moshi, one JSON object per request.
 * Reading walks the object's keys and hands each known value to a child adapter built once in the
 * constructor. It records in a bitmask which keys were seen, and that mask then picks either the
 * primary constructor or Kotlin's default-argument constructor, which is found by reflection and
 * cached. Writing emits all ten properties in declaration order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetNotesMarkupRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetNotesMarkupRequestDto>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson, so it must
     * stay aligned with the when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resource", "ranges",
        "noteFields", "next", "startOffset", "backward", "limit", "anchorSettings", "sources",
        "filterNoteIds")

    /**
     * Child adapters are resolved once here and reused for every read and write; the last argument
     * names the property in Moshi's error messages.
     */
    private val nullableNotesResourceDtoAdapter: JsonAdapter<NotesResourceDto?> =
        moshi.adapter(NotesResourceDto::class.java, emptySet(), "resource")

    private val nullableListOfNotesMarkupRangeDtoAdapter: JsonAdapter<List<NotesMarkupRangeDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NotesMarkupRangeDto::class.java),
            emptySet(), "ranges")

    private val nullableListOfNoteFieldAdapter: JsonAdapter<List<NoteField>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NoteField::class.java), emptySet(),
            "noteFields")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "next")

    /**
     * Uses the boxed Integer type so that JSON null is accepted; this one adapter also reads and
     * writes limit.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "startOffset")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "backward")

    private val nullableNoteAnchorSettingsDtoAdapter: JsonAdapter<NoteAnchorSettingsDto?> =
        moshi.adapter(NoteAnchorSettingsDto::class.java, emptySet(), "anchorSettings")

    private val nullableListOfNotesMarkupSourceAdapter: JsonAdapter<List<NotesMarkupSource>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NotesMarkupSource::class.java),
            emptySet(), "sources")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "filterNoteIds")

    /**
     * Cached default-argument constructor; it is volatile so a lookup made on one thread is seen
     * by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetNotesMarkupRequestDto>? = null

    /**
     * A key that appears twice keeps its last value, and an explicit JSON null still counts as
     * present and clears that field's bit.
     */
    override fun fromJson(reader: JsonReader): GetNotesMarkupRequestDto? {
        var resource: NotesResourceDto? = null
        var ranges: List<NotesMarkupRangeDto>? = null
        var noteFields: List<NoteField>? = null
        var next: String? = null
        var startOffset: Int? = null
        var backward: Boolean? = null
        var limit: Int? = null
        var anchorSettings: NoteAnchorSettingsDto? = null
        var sources: List<NotesMarkupSource>? = null
        var filterNoteIds: List<String>? = null
        // Starts with every bit set; bit i is cleared when the key at options index i is read, for
        // example reading next (index 3) clears 8.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resource = nullableNotesResourceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    ranges = nullableListOfNotesMarkupRangeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    noteFields = nullableListOfNoteFieldAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    startOffset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    backward = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    anchorSettings = nullableNoteAnchorSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    sources = nullableListOfNotesMarkupSourceAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    filterNoteIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next selectName would
                    // land on the value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is the mask with all ten low bits cleared, meaning every key was present, so
        // the primary constructor can be called and no defaults are needed.
        return if (mask0 == 0xfffffc00.toInt()) {
            @Suppress("UNCHECKED_CAST")
            GetNotesMarkupRequestDto(
                resource = resource,
                ranges = ranges,
                noteFields = noteFields,
                next = next,
                startOffset = startOffset,
                backward = backward,
                limit = limit,
                anchorSettings = anchorSettings,
                sources = sources,
                filterNoteIds = filterNoteIds
            )
        } else {
            // Otherwise the synthetic constructor takes the ten values, the mask, whose set bits
            // mark parameters that take their default, and a marker; for example, if only resource
            // and limit are present the low bits are 0x3BE, so the other eight use their defaults.
            val localConstructor: Constructor<GetNotesMarkupRequestDto> =
            this.constructorRef ?: GetNotesMarkupRequestDto::class.java.getDeclaredConstructor(
                    NotesResourceDto::class.java, List::class.java, List::class.java,
                    String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
                    Int::class.javaObjectType, NoteAnchorSettingsDto::class.java, List::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                resource,
                ranges,
                noteFields,
                next,
                startOffset,
                backward,
                limit,
                anchorSettings,
                sources,
                filterNoteIds,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every name even when the property is null; whether a null value appears in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: GetNotesMarkupRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resource")
        nullableNotesResourceDtoAdapter.toJson(writer, value_.resource)
        writer.name("ranges")
        nullableListOfNotesMarkupRangeDtoAdapter.toJson(writer, value_.ranges)
        writer.name("noteFields")
        nullableListOfNoteFieldAdapter.toJson(writer, value_.noteFields)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("startOffset")
        nullableIntAdapter.toJson(writer, value_.startOffset)
        writer.name("backward")
        nullableBooleanAdapter.toJson(writer, value_.backward)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("anchorSettings")
        nullableNoteAnchorSettingsDtoAdapter.toJson(writer, value_.anchorSettings)
        writer.name("sources")
        nullableListOfNotesMarkupSourceAdapter.toJson(writer, value_.sources)
        writer.name("filterNoteIds")
        nullableListOfStringAdapter.toJson(writer, value_.filterNoteIds)
        writer.endObject()
    }

    /**
     * 46 is the exact length of the resulting text, so the builder never grows.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("GetNotesMarkupRequestDto").append(')')
    }
}
