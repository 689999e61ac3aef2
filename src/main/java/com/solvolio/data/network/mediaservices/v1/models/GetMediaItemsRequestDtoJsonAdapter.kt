/*
 * Converts GetMediaItemsRequestDto to and from a JSON object using Moshi. Reading matches each key
 * against a fixed name table, parses its value with a per-type delegate adapter and records which
 * keys appeared as cleared bits in an int mask. The mask then decides between calling the
 * constructor directly and reflectively calling the Kotlin defaults constructor, whose lookup is
 * cached. Writing emits all twenty keys in the same order as the name table, using the same
 * delegate adapters.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Builds its delegate adapters from the given Moshi instance once, at construction, so each
 * fromJson and toJson call reuses them.
 */
internal class GetMediaItemsRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetMediaItemsRequestDto>() {
    /**
     * The position of each name here is the index selectName returns, and fromJson uses that index
     * both as its when branch and as the mask bit to clear, so inserting or reordering a name
     * means shifting both in step; for example, "limit" is index 2 and clears bit 2 (0x4).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fields", "offset", "limit", "category",
        "resourceId", "reference", "query", "language", "resourceLocation", "rendering", "mediaSetId", "mediaSeriesId",
        "layout", "includeFacets", "includeGeneric", "includeOriginal", "purposes", "formatSettings",
        "preferredMediaSetIds", "preferredMediaSeriesIds")

    /**
     * Shared by all ten String properties; the third argument only names the property in Moshi's
     * error message if no adapter can be found.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fields")

    /**
     * Uses the boxed Integer class so that offset and limit can hold null rather than a primitive
     * zero.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "offset")

    private val nullableMediaCategoryAdapter: JsonAdapter<MediaCategory?> = moshi.adapter(MediaCategory::class.java,
        emptySet(), "category")

    /**
     * Boxed Boolean for the same reason, shared by the three include flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "includeFacets")

    /**
     * Built for the parameterized type List<String>, not the raw List, and shared by purposes and
     * both preferred-id lists.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "purposes")

    private val nullableMediaFormatSettingsDtoAdapter: JsonAdapter<MediaFormatSettingsDto?> =
        moshi.adapter(MediaFormatSettingsDto::class.java, emptySet(), "formatSettings")

    /**
     * Holds the defaults constructor after its first reflective lookup; volatile so one thread
     * sees a reference stored by another, and a race between first reads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetMediaItemsRequestDto>? = null

    /**
     * Returns a fixed label naming the target type; 45 is only the initial buffer capacity.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("GetMediaItemsRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetMediaItemsRequestDto {
        var fields: String? = null
        var offset: Int? = null
        var limit: Int? = null
        var category: MediaCategory? = null
        var resourceId: String? = null
        var reference: String? = null
        var query: String? = null
        var language: String? = null
        var resourceLocation: String? = null
        var rendering: String? = null
        var mediaSetId: String? = null
        var mediaSeriesId: String? = null
        var layout: String? = null
        var includeFacets: Boolean? = null
        var includeGeneric: Boolean? = null
        var includeOriginal: Boolean? = null
        var purposes: List<String>? = null
        var formatSettings: MediaFormatSettingsDto? = null
        var preferredMediaSetIds: List<String>? = null
        var preferredMediaSeriesIds: List<String>? = null
        // Starts with all 32 bits set; each key read clears its own bit, bits 0 to 19 for the
        // twenty properties, while bits 20 to 31 stay set throughout.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key outside the options table; a key given twice is
            // parsed both times, the later value wins and its bit simply stays cleared.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, nested objects
                    // included, so they are ignored unless the reader is set to fail on unknown
                    // names.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fields = this.nullableStringAdapter.fromJson(reader)
                    // A key present with an explicit JSON null still clears its bit, so null is
                    // passed to the constructor as a given value rather than taken from the
                    // default.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    offset = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    limit = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    category = this.nullableMediaCategoryAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    resourceId = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    reference = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    query = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    language = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    resourceLocation = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    rendering = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    mediaSetId = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    mediaSeriesId = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    layout = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    includeFacets = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    includeGeneric = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    includeOriginal = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    purposes = this.nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffeffff.toInt()
                }
                17 -> {
                    formatSettings = this.nullableMediaFormatSettingsDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffdffff.toInt()
                }
                18 -> {
                    preferredMediaSetIds = this.nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffbffff.toInt()
                }
                19 -> {
                    preferredMediaSeriesIds = this.nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfff7ffff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfff00000 is the mask once bits 0 to 19 are all cleared, meaning every key appeared;
        // for example, a body with only offset and limit leaves mask 0xfffffff9, which is unequal,
        // so the else branch runs and the defaults constructor fills the other eighteen
        // properties.
        if (mask == 0xfff00000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return GetMediaItemsRequestDto(
                fields = fields,
                offset = offset,
                limit = limit,
                category = category,
                resourceId = resourceId,
                reference = reference,
                query = query,
                language = language,
                resourceLocation = resourceLocation,
                rendering = rendering,
                mediaSetId = mediaSetId,
                mediaSeriesId = mediaSeriesId,
                layout = layout,
                includeFacets = includeFacets,
                includeGeneric = includeGeneric,
                includeOriginal = includeOriginal,
                purposes = purposes,
                formatSettings = formatSettings,
                preferredMediaSetIds = preferredMediaSetIds,
                preferredMediaSeriesIds = preferredMediaSeriesIds
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor; there is no public constructor with the same
            // signature.
            val localConstructor: Constructor<GetMediaItemsRequestDto> = this.constructorRef ?:
                GetMediaItemsRequestDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, MediaCategory::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    List::class.java, MediaFormatSettingsDto::class.java, List::class.java,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Caching the constructor here lets later reads with missing keys skip the
                    // reflective lookup.
                    this.constructorRef = it
                }
            // Arguments follow the lookup's parameter order: the twenty values, then mask, whose
            // set bits tell the Kotlin defaults constructor to substitute that property's default
            // (null for every one here), then null for the marker; a single int mask is enough
            // because twenty bits fit in 32.
            return localConstructor.newInstance(fields, offset, limit, category, resourceId, reference, query, language,
                resourceLocation, rendering, mediaSetId, mediaSeriesId, layout, includeFacets, includeGeneric,
                includeOriginal, purposes, formatSettings, preferredMediaSetIds, preferredMediaSeriesIds, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetMediaItemsRequestDto?) {
        // A null top-level value is rejected here; wrapping the adapter with nullSafe handles null
        // before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property name is written, including those holding null; whether a null pair
        // reaches the output depends on the writer's serializeNulls setting, which drops both name
        // and value when it is off.
        writer.beginObject()
        writer.name("fields")
        this.nullableStringAdapter.toJson(writer, value_.fields)
        writer.name("offset")
        this.nullableIntAdapter.toJson(writer, value_.offset)
        writer.name("limit")
        this.nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("category")
        this.nullableMediaCategoryAdapter.toJson(writer, value_.category)
        writer.name("resourceId")
        this.nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("reference")
        this.nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("query")
        this.nullableStringAdapter.toJson(writer, value_.query)
        writer.name("language")
        this.nullableStringAdapter.toJson(writer, value_.language)
        writer.name("resourceLocation")
        this.nullableStringAdapter.toJson(writer, value_.resourceLocation)
        writer.name("rendering")
        this.nullableStringAdapter.toJson(writer, value_.rendering)
        writer.name("mediaSetId")
        this.nullableStringAdapter.toJson(writer, value_.mediaSetId)
        writer.name("mediaSeriesId")
        this.nullableStringAdapter.toJson(writer, value_.mediaSeriesId)
        writer.name("layout")
        this.nullableStringAdapter.toJson(writer, value_.layout)
        writer.name("includeFacets")
        this.nullableBooleanAdapter.toJson(writer, value_.includeFacets)
        writer.name("includeGeneric")
        this.nullableBooleanAdapter.toJson(writer, value_.includeGeneric)
        writer.name("includeOriginal")
        this.nullableBooleanAdapter.toJson(writer, value_.includeOriginal)
        writer.name("purposes")
        // Lists are written as JSON arrays by the shared List<String> adapter, and a null list
        // goes through the same null handling as any other value.
        this.nullableListOfStringAdapter.toJson(writer, value_.purposes)
        writer.name("formatSettings")
        this.nullableMediaFormatSettingsDtoAdapter.toJson(writer, value_.formatSettings)
        writer.name("preferredMediaSetIds")
        this.nullableListOfStringAdapter.toJson(writer, value_.preferredMediaSetIds)
        writer.name("preferredMediaSeriesIds")
        this.nullableListOfStringAdapter.toJson(writer, value_.preferredMediaSeriesIds)
        // Names were written in the options order, so reading and writing share one key layout.
        writer.endObject()
    }
}
