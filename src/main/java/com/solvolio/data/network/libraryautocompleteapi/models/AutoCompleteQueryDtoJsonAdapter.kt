/*
 * Converts AutoCompleteQueryDto to and from JSON objects with Moshi. When reading, it matches each
 * name against a fixed option table and passes the value to a per-type adapter, built once from
 * the Moshi instance. It also records in a bit mask which of the eleven fields appeared. That mask
 * decides whether to call the plain constructor or a cached reflective call to the Kotlin defaults
 * constructor. Writing emits all eleven fields in declaration order through the same adapters, and
 * the only mutable state is the cached constructor.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [AutoCompleteQueryDto].
 */
class AutoCompleteQueryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AutoCompleteQueryDto>() {
    /**
     * The position of each name here is the index that selectName returns, so this order must stay
     * in step with the numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "input", "parseOffset", "parseLength", "kinds", "topKinds", "limit", "lemmaSettings",
        "titleSettings", "isSingleTerm", "isInsertMode", "language"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "input"
    )

    /**
     * The boxed Integer type lets a JSON null read back as null; this one adapter serves
     * parseOffset, parseLength and limit alike.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "parseOffset"
    )

    /**
     * One adapter is shared by kinds and topKinds, and each list element is read through Moshi's
     * handling of the AutoCompleteKind enum.
     */
    private val nullableListOfAutoCompleteKindAdapter: JsonAdapter<List<AutoCompleteKind>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AutoCompleteKind::class.java
            ),
            emptySet(), "kinds"
        )

    private val nullableLemmaSettingsDtoAdapter: JsonAdapter<LemmaSettingsDto?> = moshi.adapter(
        LemmaSettingsDto::class.java,
        emptySet(), "lemmaSettings"
    )

    private val nullableTitleSettingsDtoAdapter: JsonAdapter<TitleSettingsDto?> = moshi.adapter(
        TitleSettingsDto::class.java,
        emptySet(), "titleSettings"
    )

    /**
     * Shared by isSingleTerm and isInsertMode.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(), "isSingleTerm"
    )

    /**
     * Holds the reflective constructor across calls; being volatile, a value stored by one thread
     * is seen by others, though two threads may each look it up before either stores it.
     */
    @Volatile
    private var constructorRef: Constructor<AutoCompleteQueryDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AutoCompleteQueryDto)"

    /**
     * The reader must be positioned at the start of a JSON object, since beginObject fails on
     * anything else.
     */
    override fun fromJson(reader: JsonReader): AutoCompleteQueryDto? {
        // Starts with all 32 bits set; each field read clears its own bit, from bit 0 for input up
        // to bit 10 for language, so a bit still set means that field was absent.
        var mask0 = -1
        reader.beginObject()
        var input: String? = null
        var parseOffset: Int? = null
        var parseLength: Int? = null
        var kinds: List<AutoCompleteKind>? = null
        var topKinds: List<AutoCompleteKind>? = null
        var limit: Int? = null
        var lemmaSettings: LemmaSettingsDto? = null
        var titleSettings: TitleSettingsDto? = null
        var isSingleTerm: Boolean? = null
        var isInsertMode: Boolean? = null
        var language: String? = null
        while (reader.hasNext()) {
            // A name that appears twice is read twice, and the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names are consumed together with their values, so extra fields in
                    // the payload do not stop parsing.
                    reader.skipValue()
                }
                0 -> {
                    input = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // counts as present rather than defaulted.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    parseOffset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    parseLength = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    kinds = nullableListOfAutoCompleteKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    topKinds = nullableListOfAutoCompleteKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    lemmaSettings = nullableLemmaSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    titleSettings = nullableTitleSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    isSingleTerm = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    isInsertMode = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 has exactly the low eleven bits clear, meaning every field appeared; for
        // example, with only input and limit present, mask0 ends as 0xffffffde (bits 0 and 5
        // cleared) and the reflective path is taken.
        if (mask0 == 0xfffff800.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AutoCompleteQueryDto(
                input = input,
                parseOffset = parseOffset,
                parseLength = parseLength,
                kinds = kinds,
                topKinds = topKinds,
                limit = limit,
                lemmaSettings = lemmaSettings,
                titleSettings = titleSettings,
                isSingleTerm = isSingleTerm,
                isInsertMode = isInsertMode,
                language = language
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: AutoCompleteQueryDto::class
                .java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                List::class.java,
                List::class.java,
                Int::class.javaObjectType,
                LemmaSettingsDto::class.java,
                TitleSettingsDto::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Stores the constructor so later objects with missing fields skip the reflective
                // lookup.
                this.constructorRef = it
            }
            // The defaults constructor reads mask0 and substitutes the declared default for each
            // parameter whose bit is still set; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                input, parseOffset, parseLength, kinds, topKinds, limit, lemmaSettings,
                titleSettings, isSingleTerm, isInsertMode, language, mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AutoCompleteQueryDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every field is written, null ones included; Moshi's writer drops a name whose value is
        // null unless serializeNulls is enabled on it.
        writer.beginObject()
        writer.name("input")
        nullableStringAdapter.toJson(writer, value_.input)
        writer.name("parseOffset")
        nullableIntAdapter.toJson(writer, value_.parseOffset)
        writer.name("parseLength")
        nullableIntAdapter.toJson(writer, value_.parseLength)
        writer.name("kinds")
        nullableListOfAutoCompleteKindAdapter.toJson(writer, value_.kinds)
        writer.name("topKinds")
        nullableListOfAutoCompleteKindAdapter.toJson(writer, value_.topKinds)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("lemmaSettings")
        nullableLemmaSettingsDtoAdapter.toJson(writer, value_.lemmaSettings)
        writer.name("titleSettings")
        nullableTitleSettingsDtoAdapter.toJson(writer, value_.titleSettings)
        writer.name("isSingleTerm")
        nullableBooleanAdapter.toJson(writer, value_.isSingleTerm)
        writer.name("isInsertMode")
        nullableBooleanAdapter.toJson(writer, value_.isInsertMode)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
