/*
 * Converts FindNotesRequestDto to and from a JSON object with Moshi. fromJson matches each key
 * against a fixed option list and passes the value to a nested adapter for that property's type.
 * It also clears one bit in a mask for each property it sees. The mask then chooses between the
 * plain constructor and Kotlin's default-argument constructor, which is looked up by reflection
 * once and cached. toJson writes all sixteen properties in declaration order through the same
 * nested adapters.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every nested adapter is fetched from the given Moshi instance when this adapter is created, so
 * each lookup happens once per adapter instance rather than on every read or write.
 */
class FindNotesRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FindNotesRequestDto>() {
    /**
     * A name's position in this list is the index selectName returns, and fromJson relies on it.
     * Index n goes to the matching when branch and clears bit 1 shl n. Reordering names here
     * without changing both would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sort",
            "filters", "filterNoteIds", "query", "isTrashed", "noteFields",
            "noteLimit", "previousNoteLimit", "start", "noteTotalField", "facets",
            "userLanguage", "tzoMinutes", "facetFindText", "resource",
            "anchorSettings")

    private val nullableNoteSortAdapter: JsonAdapter<NoteSort?> =
        moshi.adapter(NoteSort::class.java, emptySet(), "sort")

    /**
     * Types.newParameterizedType builds the full List<NoteFacetFilterDto> type, because
     * List::class.java alone loses the element type and Moshi could not pick an adapter for the
     * elements.
     */
    private val nullableListOfNoteFacetFilterDtoAdapter:
            JsonAdapter<List<NoteFacetFilterDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            NoteFacetFilterDto::class.java), emptySet(), "filters")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "filterNoteIds")

    /**
     * This one adapter serves query, userLanguage and facetFindText.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "query")

    /**
     * javaObjectType gives the boxed Boolean, so a JSON null can be read and written. This adapter
     * also serves noteTotalField.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isTrashed")

    private val nullableListOfNoteFieldAdapter: JsonAdapter<List<NoteField>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NoteField::class.java),
            emptySet(), "noteFields")

    /**
     * This adapter is shared by noteLimit, previousNoteLimit and tzoMinutes, and the boxed Integer
     * type lets null be represented.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "noteLimit")

    private val nullableFindNotesStartDtoAdapter: JsonAdapter<FindNotesStartDto?> =
        moshi.adapter(FindNotesStartDto::class.java, emptySet(), "start")

    private val nullableListOfNoteFacetRequestDtoAdapter:
            JsonAdapter<List<NoteFacetRequestDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            NoteFacetRequestDto::class.java), emptySet(), "facets")

    private val nullableNotesResourceDtoAdapter: JsonAdapter<NotesResourceDto?> =
        moshi.adapter(NotesResourceDto::class.java, emptySet(), "resource")

    private val nullableNoteAnchorSettingsDtoAdapter: JsonAdapter<NoteAnchorSettingsDto?>
            = moshi.adapter(NoteAnchorSettingsDto::class.java, emptySet(),
        "anchorSettings")

    @Volatile
    private var constructorRef: Constructor<FindNotesRequestDto>? = null

    override fun toString(): String {
        // 41 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 19 for
        // the class name and 1 for the closing parenthesis, so the builder never has to grow.
        val localVariableBuilder16 = 41
        return StringBuilder(localVariableBuilder16).append("GeneratedJsonAdapter(").append("FindNotesRequestDto").append(')').toString()
    }

    /**
     * Properties may arrive in any order, and any that are missing end up with their declared
     * default.
     */
    override fun fromJson(reader: JsonReader): FindNotesRequestDto {
        // Starts with all 32 bits set. Reading the property at option index n clears bit n, so a
        // bit still set among the low 16 marks a property that was absent.
        var localVariablemask1 = -1
        var localVariablesort: NoteSort? = null
        var localVariablefilters: List<NoteFacetFilterDto>? = null
        var localVariablefilterNoteIds: List<String>? = null
        var localVariablequery: String? = null
        var localVariableisTrashed: Boolean? = null
        var localVariablenoteFields: List<NoteField>? = null
        var localVariablenoteLimit: Int? = null
        var localVariablepreviousNoteLimit: Int? = null
        var localVariablestart: FindNotesStartDto? = null
        var localVariablenoteTotalField: Boolean? = null
        var localVariablefacets: List<NoteFacetRequestDto>? = null
        var localVariableuserLanguage: String? = null
        var localVariabletzoMinutes: Int? = null
        var localVariablefacetFindText: String? = null
        var localVariableresource: NotesResourceDto? = null
        var localVariableanchorSettings: NoteAnchorSettingsDto? = null
        // Fails unless the next token begins a JSON object, so a top-level null is rejected here.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options makes selectName return -1. The name and its whole
                    // value, including nested objects or arrays, are skipped, so unknown keys are
                    // ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    localVariablesort = nullableNoteSortAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so a null key counts as present.
                    // If a key is repeated, the later value overwrites the earlier one, and
                    // clearing a bit that is already clear changes nothing.
                    localVariablemask1 = localVariablemask1 and 0x00000001.inv()
                }
                1 -> {
                    localVariablefilters = nullableListOfNoteFacetFilterDtoAdapter.fromJson(reader)
                    localVariablemask1 = localVariablemask1 and 0x00000002.inv()
                }
                2 -> {
                    localVariablefilterNoteIds = nullableListOfStringAdapter.fromJson(reader)
                    localVariablemask1 = localVariablemask1 and 0x00000004.inv()
                }
                3 -> {
                    localVariablequery = nullableStringAdapter.fromJson(reader)
                    localVariablemask1 = localVariablemask1 and 0x00000008.inv()
                }
                4 -> {
                    localVariableisTrashed = nullableBooleanAdapter.fromJson(reader)
                    localVariablemask1 = localVariablemask1 and 0x00000010.inv()
                }
                5 -> {
                    localVariablenoteFields = nullableListOfNoteFieldAdapter.fromJson(reader)
                    localVariablemask1 = localVariablemask1 and 0x00000020.inv()
                }
                6 -> {
                    localVariablenoteLimit = nullableIntAdapter.fromJson(reader)
                    localVariablemask1 = localVariablemask1 and 0x00000040.inv()
                }
                7 -> {
                    localVariablepreviousNoteLimit = nullableIntAdapter.fromJson(reader)
                    localVariablemask1 = localVariablemask1 and 0x00000080.inv()
                }
                8 -> {
                    localVariablestart = nullableFindNotesStartDtoAdapter.fromJson(reader)
                    localVariablemask1 = localVariablemask1 and 0x00000100.inv()
                }
                9 -> {
                    localVariablenoteTotalField = nullableBooleanAdapter.fromJson(reader)
                    localVariablemask1 = localVariablemask1 and 0x00000200.inv()
                }
                10 -> {
                    localVariablefacets = nullableListOfNoteFacetRequestDtoAdapter.fromJson(reader)
                    localVariablemask1 = localVariablemask1 and 0x00000400.inv()
                }
                11 -> {
                    localVariableuserLanguage = nullableStringAdapter.fromJson(reader)
                    localVariablemask1 = localVariablemask1 and 0x00000800.inv()
                }
                12 -> {
                    localVariabletzoMinutes = nullableIntAdapter.fromJson(reader)
                    localVariablemask1 = localVariablemask1 and 0x00001000.inv()
                }
                13 -> {
                    localVariablefacetFindText = nullableStringAdapter.fromJson(reader)
                    localVariablemask1 = localVariablemask1 and 0x00002000.inv()
                }
                14 -> {
                    localVariableresource = nullableNotesResourceDtoAdapter.fromJson(reader)
                    localVariablemask1 = localVariablemask1 and 0x00004000.inv()
                }
                15 -> {
                    localVariableanchorSettings = nullableNoteAnchorSettingsDtoAdapter.fromJson(reader)
                    localVariablemask1 = localVariablemask1 and 0x00008000.inv()
                }
            }
        }
        reader.endObject()
        // All sixteen properties were present, so no defaults are needed.
        val localVariablelocalVariablelocalVariabletodoMask = 0xFFFF0000.toInt()
        // The upper 16 bits are never cleared, so this compares only the low 16. For example, if
        // "query" is missing, bit 3 stays set, the mask is 0xFFFF0008 and control falls through to
        // the reflective path.
        if (localVariablemask1 == localVariablelocalVariablelocalVariabletodoMask) {
            @Suppress("UNCHECKED_CAST")
            return FindNotesRequestDto(
                localVariablesort,
                localVariablefilters,
                localVariablefilterNoteIds,
                localVariablequery,
                localVariableisTrashed,
                localVariablenoteFields,
                localVariablenoteLimit,
                localVariablepreviousNoteLimit,
                localVariablestart,
                localVariablenoteTotalField,
                localVariablefacets,
                localVariableuserLanguage,
                localVariabletzoMinutes,
                localVariablefacetFindText,
                localVariableresource,
                localVariableanchorSettings
            )
        }
        // The parameter types list the sixteen properties in order, with boxed types for the
        // nullable Boolean and Int, then the primitive int mask and the marker type that Kotlin's
        // default-argument constructor takes. If the data class's properties change, this list
        // must change too, or getDeclaredConstructor throws NoSuchMethodException.
        val localVariableconstructorRef = constructorRef ?:
        FindNotesRequestDto::class.java.getDeclaredConstructor(NoteSort::class.java,
            List::class.java, List::class.java, String::class.java,
            Boolean::class.javaObjectType, List::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
            FindNotesStartDto::class.java, Boolean::class.javaObjectType, List::class.java,
            String::class.java, Int::class.javaObjectType, String::class.java,
            NotesResourceDto::class.java, NoteAnchorSettingsDto::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // For every property whose bit is still set in the mask, that constructor ignores the
        // passed value and uses the declared default. The trailing null fills the marker
        // parameter.
        val localVariableresult = localVariableconstructorRef.newInstance(
            localVariablesort,
            localVariablefilters,
            localVariablefilterNoteIds,
            localVariablequery,
            localVariableisTrashed,
            localVariablenoteFields,
            localVariablenoteLimit,
            localVariablepreviousNoteLimit,
            localVariablestart,
            localVariablenoteTotalField,
            localVariablefacets,
            localVariableuserLanguage,
            localVariabletzoMinutes,
            localVariablefacetFindText,
            localVariableresource,
            localVariableanchorSettings,
            localVariablemask1,
            null
        )
        return localVariableresult
    }

    override fun toJson(writer: JsonWriter, value_: FindNotesRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All sixteen names are written every time, in declaration order. A null property is
        // written by its nested adapter as a JSON null. Moshi's JsonWriter drops that name and
        // null pair unless serializeNulls is enabled, so for a reader an unset property and a
        // missing one look the same.
        writer.beginObject()
        writer.name("sort")
        nullableNoteSortAdapter.toJson(writer, value_.sort)
        writer.name("filters")
        nullableListOfNoteFacetFilterDtoAdapter.toJson(writer, value_.filters)
        writer.name("filterNoteIds")
        nullableListOfStringAdapter.toJson(writer, value_.filterNoteIds)
        writer.name("query")
        nullableStringAdapter.toJson(writer, value_.query)
        writer.name("isTrashed")
        nullableBooleanAdapter.toJson(writer, value_.isTrashed)
        writer.name("noteFields")
        nullableListOfNoteFieldAdapter.toJson(writer, value_.noteFields)
        writer.name("noteLimit")
        nullableIntAdapter.toJson(writer, value_.noteLimit)
        writer.name("previousNoteLimit")
        nullableIntAdapter.toJson(writer, value_.previousNoteLimit)
        writer.name("start")
        nullableFindNotesStartDtoAdapter.toJson(writer, value_.start)
        writer.name("noteTotalField")
        nullableBooleanAdapter.toJson(writer, value_.noteTotalField)
        writer.name("facets")
        nullableListOfNoteFacetRequestDtoAdapter.toJson(writer, value_.facets)
        writer.name("userLanguage")
        nullableStringAdapter.toJson(writer, value_.userLanguage)
        writer.name("tzoMinutes")
        nullableIntAdapter.toJson(writer, value_.tzoMinutes)
        writer.name("facetFindText")
        nullableStringAdapter.toJson(writer, value_.facetFindText)
        writer.name("resource")
        nullableNotesResourceDtoAdapter.toJson(writer, value_.resource)
        writer.name("anchorSettings")
        nullableNoteAnchorSettingsDtoAdapter.toJson(writer, value_.anchorSettings)
        writer.endObject()
    }
}
