/*
 * Converts SermonInfoDto to and from JSON objects with Moshi, handing each of its 19 properties to
 * a nested adapter that the Moshi instance supplies at construction. fromJson accepts the keys in
 * any order and matches each one against a fixed option table. It records every key it reads by
 * clearing a bit in an int mask, and the mask then picks how the object is built: the plain
 * constructor when all 19 keys appeared, otherwise Kotlin's default-argument constructor, which is
 * found by reflection once and cached. toJson writes all 19 keys in one fixed order. The adapter's
 * only mutable state is that cached constructor.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every nested adapter is resolved from the given Moshi instance while this class is being
 * constructed, so construction fails at once if Moshi cannot produce an adapter for one of the
 * nested types.
 */
class SermonInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SermonInfoDto>() {
    /**
     * The position of each name here is the index that selectName returns. That index picks the
     * branch in fromJson and the mask bit to clear, so reordering or inserting names means
     * renumbering those branches and bits together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author", "church", "series",
            "date", "tagsInfo", "audiences", "notes", "description", "slideGroup", "notebookId",
            "isTemplate", "lectionaryInfo", "exports", "occasions", "autoPublish", "language",
            "seriesNumber", "targetDuration", "fileLinks")

    private val nullableUserOrGroupDtoAdapter: JsonAdapter<UserOrGroupDto?> =
            moshi.adapter(UserOrGroupDto::class.java, emptySet(), "author")

    private val nullableSermonInfoChurchDtoAdapter: JsonAdapter<SermonInfoChurchDto?> =
            moshi.adapter(SermonInfoChurchDto::class.java, emptySet(), "church")

    /**
     * This one adapter instance is reused for series, date, notebookId and language, so the name
     * passed here does not tie it to series alone.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "series")

    private val nullableSermonTagsInfoDtoAdapter: JsonAdapter<SermonTagsInfoDto?> =
            moshi.adapter(SermonTagsInfoDto::class.java, emptySet(), "tagsInfo")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "audiences")

    /**
     * This adapter is shared by notes and description, which have the same element type.
     */
    private val nullableListOfSermonBlockDtoAdapter: JsonAdapter<List<SermonBlockDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SermonBlockDto::class.java),
                    emptySet(), "notes")

    private val nullableSlideGroupDtoAdapter: JsonAdapter<SlideGroupDto?> =
            moshi.adapter(SlideGroupDto::class.java, emptySet(), "slideGroup")

    /**
     * javaObjectType requests the boxed java.lang.Boolean rather than the primitive boolean, so a
     * JSON null can be read as null; the Int adapter below does the same.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isTemplate")

    private val nullableLectionaryInfoDtoAdapter: JsonAdapter<LectionaryInfoDto?> =
            moshi.adapter(LectionaryInfoDto::class.java, emptySet(), "lectionaryInfo")

    private val nullableListOfExportDtoAdapter: JsonAdapter<List<ExportDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ExportDto::class.java),
                    emptySet(), "exports")

    private val nullableListOfOccasionInfoDtoAdapter: JsonAdapter<List<OccasionInfoDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OccasionInfoDto::class.java),
                    emptySet(), "occasions")

    private val nullableAutoPublishInfoDtoAdapter: JsonAdapter<AutoPublishInfoDto?> =
            moshi.adapter(AutoPublishInfoDto::class.java, emptySet(), "autoPublish")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "seriesNumber")

    private val nullableListOfFileLinkInfoDtoAdapter: JsonAdapter<List<FileLinkInfoDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FileLinkInfoDto::class.java),
                    emptySet(), "fileLinks")

    @Volatile
    private var constructorRef: Constructor<SermonInfoDto>? = null

    /**
     * The capacity matches the result exactly: "GeneratedJsonAdapter(" has 21 characters,
     * "SermonInfoDto" has 13 and ")" has 1, for 35 in total.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SermonInfoDto").append(')')
    }

    /**
     * Expects the reader to be positioned at a JSON object; beginObject throws for any other
     * token. A key that appears twice keeps its last value, and its bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): SermonInfoDto {
        reader.beginObject()
        var author: UserOrGroupDto? = null
        var church: SermonInfoChurchDto? = null
        var series: String? = null
        var date: String? = null
        var tagsInfo: SermonTagsInfoDto? = null
        var audiences: List<String>? = null
        var notes: List<SermonBlockDto>? = null
        var description: List<SermonBlockDto>? = null
        var slideGroup: SlideGroupDto? = null
        var notebookId: String? = null
        var isTemplate: Boolean? = null
        var lectionaryInfo: LectionaryInfoDto? = null
        var exports: List<ExportDto>? = null
        var occasions: List<OccasionInfoDto>? = null
        var autoPublish: AutoPublishInfoDto? = null
        var language: String? = null
        var seriesNumber: Int? = null
        var targetDuration: Int? = null
        var fileLinks: List<FileLinkInfoDto>? = null
        // -1 has all 32 bits set, so every property starts out marked as absent; bit n belongs to
        // the option at index n.
        var mask0 = -1
        while (reader.hasNext()) {
            // Returns the index of the matching name in options, or -1 for a key not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    author = nullableUserOrGroupDtoAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is an explicit null, so that
                    // null is passed to the constructor instead of the property's default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    church = nullableSermonInfoChurchDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    series = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    tagsInfo = nullableSermonTagsInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    audiences = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    notes = nullableListOfSermonBlockDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    description = nullableListOfSermonBlockDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    slideGroup = nullableSlideGroupDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    notebookId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    isTemplate = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    lectionaryInfo = nullableLectionaryInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    exports = nullableListOfExportDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    occasions = nullableListOfOccasionInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    autoPublish = nullableAutoPublishInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    seriesNumber = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    targetDuration = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    fileLinks = nullableListOfFileLinkInfoDtoAdapter.fromJson(reader)
                    // 0x40000 is bit 18, the last of the 19 bits from 0x1 to 0x40000.
                    mask0 = mask0 and 0x40000.inv()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; it has to run before returning so the reader is left after
        // this object.
        reader.endObject()
        // -1 is 0xffffffff, and clearing the low 19 bits (mask 0x7ffff) leaves 0xfff80000. That
        // value is reached only when every key appeared at least once.
        if (mask0 == 0xfff80000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return SermonInfoDto(
                    author = author,
                    church = church,
                    series = series,
                    date = date,
                    tagsInfo = tagsInfo,
                    audiences = audiences,
                    notes = notes,
                    description = description,
                    slideGroup = slideGroup,
                    notebookId = notebookId,
                    isTemplate = isTemplate,
                    lectionaryInfo = lectionaryInfo,
                    exports = exports,
                    occasions = occasions,
                    autoPublish = autoPublish,
                    language = language,
                    seriesNumber = seriesNumber,
                    targetDuration = targetDuration,
                    fileLinks = fileLinks
            )
        } else {
            // The signature is the 19 property types in declaration order, then an int mask and
            // Kotlin's DefaultConstructorMarker, matching the synthetic constructor Kotlin emits
            // for default arguments. The types must line up exactly, or the lookup throws
            // NoSuchMethodException.
            val localConstructor: Constructor<SermonInfoDto> = this.constructorRef ?:
                    SermonInfoDto::class.java.getDeclaredConstructor(UserOrGroupDto::class.java,
                            SermonInfoChurchDto::class.java, String::class.java, String::class.java,
                            SermonTagsInfoDto::class.java, List::class.java, List::class.java,
                            List::class.java, SlideGroupDto::class.java, String::class.java,
                            Boolean::class.javaObjectType, LectionaryInfoDto::class.java,
                            List::class.java, List::class.java, AutoPublishInfoDto::class.java,
                            String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Each set bit in mask0 tells the constructor to ignore the argument in that position
            // and use the default instead. For example, JSON with only "author" leaves mask0 at
            // 0xfffffffe, so author is taken from the JSON and the other 18 properties get their
            // defaults.
            return localConstructor.newInstance(
                    author,
                    church,
                    series,
                    date,
                    tagsInfo,
                    audiences,
                    notes,
                    description,
                    slideGroup,
                    notebookId,
                    isTemplate,
                    lectionaryInfo,
                    exports,
                    occasions,
                    autoPublish,
                    language,
                    seriesNumber,
                    targetDuration,
                    fileLinks,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes the properties in the same order as the options table, each through the same nested
     * adapter that fromJson uses.
     */
    override fun toJson(writer: JsonWriter, value_: SermonInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties go to the nested adapters as nulls. Whether their names then appear in
        // the output with a null value depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("author")
        nullableUserOrGroupDtoAdapter.toJson(writer, value_.author)
        writer.name("church")
        nullableSermonInfoChurchDtoAdapter.toJson(writer, value_.church)
        writer.name("series")
        nullableStringAdapter.toJson(writer, value_.series)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("tagsInfo")
        nullableSermonTagsInfoDtoAdapter.toJson(writer, value_.tagsInfo)
        writer.name("audiences")
        nullableListOfStringAdapter.toJson(writer, value_.audiences)
        writer.name("notes")
        nullableListOfSermonBlockDtoAdapter.toJson(writer, value_.notes)
        writer.name("description")
        nullableListOfSermonBlockDtoAdapter.toJson(writer, value_.description)
        writer.name("slideGroup")
        nullableSlideGroupDtoAdapter.toJson(writer, value_.slideGroup)
        writer.name("notebookId")
        nullableStringAdapter.toJson(writer, value_.notebookId)
        writer.name("isTemplate")
        nullableBooleanAdapter.toJson(writer, value_.isTemplate)
        writer.name("lectionaryInfo")
        nullableLectionaryInfoDtoAdapter.toJson(writer, value_.lectionaryInfo)
        writer.name("exports")
        nullableListOfExportDtoAdapter.toJson(writer, value_.exports)
        writer.name("occasions")
        nullableListOfOccasionInfoDtoAdapter.toJson(writer, value_.occasions)
        writer.name("autoPublish")
        nullableAutoPublishInfoDtoAdapter.toJson(writer, value_.autoPublish)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("seriesNumber")
        nullableIntAdapter.toJson(writer, value_.seriesNumber)
        writer.name("targetDuration")
        nullableIntAdapter.toJson(writer, value_.targetDuration)
        writer.name("fileLinks")
        nullableListOfFileLinkInfoDtoAdapter.toJson(writer, value_.fileLinks)
        writer.endObject()
    }
}
