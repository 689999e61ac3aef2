/*
 * Converts ResourceContentSettingsDto to and from JSON objects with Moshi, using one sub-adapter
 * for each value type. Reading matches each key to its position in the options list, decodes the
 * value with the matching sub-adapter, and clears one bit of a 32-bit mask for every key it sees.
 * After the object ends, the mask decides which constructor runs. If all eighteen keys appeared,
 * the plain constructor is called. Otherwise the Kotlin defaults constructor is invoked through
 * reflection, and the mask tells it which parameters to fill with their declared defaults. The
 * reflective constructor is looked up on first need and kept in constructorRef for later calls.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All sub-adapters are requested from the given Moshi instance once, when this adapter is built,
 * and are then reused for every read and write.
 */
class ResourceContentSettingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResourceContentSettingsDto>() {
    /**
     * The position of each name in this list is the index selectName returns. fromJson uses that
     * index both as its case number and as the bit it clears in the mask, so reordering or
     * inserting a name means updating every case and mask constant to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("includeFields",
        "includeLinks", "includeData", "includeAlternateText", "includeInterlinearLines",
        "includeMilestones", "includeTags", "includeFontFamily", "includeInputRuns",
        "includeAnchors", "includePlaceholders", "dynamicTranslationResourceId",
        "inlinesOnly", "onlyFields", "injectWordNumbers", "omitFootnoteMarkers",
        "omitFontSize", "truncateSettings")

    /**
     * A single adapter serves all fifteen Boolean? properties. Requesting the boxed Boolean type
     * gives an adapter whose values can be null, and the property name passed in is only a label.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeFields")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dynamicTranslationResourceId")

    /**
     * A class literal cannot carry a type argument, so the List<String> type is built with
     * Types.newParameterizedType to get an adapter for the element type String.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "onlyFields")

    private val nullableResourceContentTruncateSettingsDtoAdapter:
            JsonAdapter<ResourceContentTruncateSettingsDto?> = moshi.adapter(
        ResourceContentTruncateSettingsDto::class.java, emptySet(), "truncateSettings")

    @Volatile
    private var constructorRef: Constructor<ResourceContentSettingsDto>? = null

    /**
     * Only names the adapter and its target type for logs and error messages. The capacity is a
     * buffer size hint.
     */
    override fun toString(): String = buildString(
            capacity = 48) {
        append("GeneratedJsonAdapter(").append("ResourceContentSettingsDto").append(')')
    }

    /**
     * The reader must be positioned at the start of a JSON object. Each local starts as null, so a
     * key that never appears leaves its local null until the mask check picks a constructor.
     */
    override fun fromJson(reader: JsonReader): ResourceContentSettingsDto {
        var includeFields: Boolean? = null
        var includeLinks: Boolean? = null
        var includeData: Boolean? = null
        var includeAlternateText: Boolean? = null
        var includeInterlinearLines: Boolean? = null
        var includeMilestones: Boolean? = null
        var includeTags: Boolean? = null
        var includeFontFamily: Boolean? = null
        var includeInputRuns: Boolean? = null
        var includeAnchors: Boolean? = null
        var includePlaceholders: Boolean? = null
        var dynamicTranslationResourceId: String? = null
        var inlinesOnly: Boolean? = null
        var onlyFields: List<String>? = null
        var injectWordNumbers: Boolean? = null
        var omitFootnoteMarkers: Boolean? = null
        var omitFontSize: Boolean? = null
        var truncateSettings: ResourceContentTruncateSettingsDto? = null
        // -1 has all 32 bits set. Key index n clears bit n, so reading "includeData" (index 2)
        // ANDs with 0xfffffffb, which turns -1 into 0xfffffffb.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the name is not in the
            // list.
            when (reader.selectName(this.options)) {
                0 -> {
                    includeFields = this.nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // counts as a key that was present.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    includeLinks = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    includeData = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    includeAlternateText = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    includeInterlinearLines = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    includeMilestones = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    includeTags = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    includeFontFamily = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    includeInputRuns = this.nullableBooleanAdapter.fromJson(reader)
                    // Index 8 clears bit 8, which has value 0x100, so the constant is 0xfffffeff.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    includeAnchors = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    includePlaceholders = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // The String? adapter is used only for this key. All other scalar keys go
                    // through the Boolean adapter.
                    dynamicTranslationResourceId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    inlinesOnly = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    // The list adapter decodes a JSON array of strings, or null, for index 13.
                    onlyFields = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    injectWordNumbers = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    omitFootnoteMarkers = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    omitFontSize = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    truncateSettings =
                            this.nullableResourceContentTruncateSettingsDtoAdapter.fromJson(reader)
                    // Index 17 is the highest, so bit 17 (0x20000) is the last bit cleared. That
                    // gives the constant 0xfffdffff.
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                -1 -> {
                    // Unknown keys are consumed together with their values, whether scalar or
                    // nested. Extra fields are ignored and do not cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader ends just after this object.
        reader.endObject()
        // 0xfffc0000 is -1 with its low 18 bits cleared, which happens only when every key
        // appeared at least once. Bits 18 to 31 are never touched. A repeated key keeps its last
        // value, and clearing its bit again changes nothing. Example: if only includeFields is
        // missing, bit 0 stays set, the mask is 0xfffc0001, and the reflective path runs.
        if (mask0 == 0xfffc0000.toInt()) {
                // All parameters with defaults are set, invoke the constructor directly
                @Suppress("UNCHECKED_CAST")
                return ResourceContentSettingsDto(
                    includeFields = includeFields,
                    includeLinks = includeLinks,
                    includeData = includeData,
                    includeAlternateText = includeAlternateText,
                    includeInterlinearLines = includeInterlinearLines,
                    includeMilestones = includeMilestones,
                    includeTags = includeTags,
                    includeFontFamily = includeFontFamily,
                    includeInputRuns = includeInputRuns,
                    includeAnchors = includeAnchors,
                    includePlaceholders = includePlaceholders,
                    dynamicTranslationResourceId = dynamicTranslationResourceId,
                    inlinesOnly = inlinesOnly,
                    onlyFields = onlyFields,
                    injectWordNumbers = injectWordNumbers,
                    omitFootnoteMarkers = omitFootnoteMarkers,
                    omitFontSize = omitFontSize,
                    truncateSettings = truncateSettings
                )
            } else {
                // Reflectively invoke the synthetic defaults constructor (lazily cached)
                @Suppress("UNCHECKED_CAST")
                val localConstructor = this.constructorRef ?:
                        ResourceContentSettingsDto::class.java.getDeclaredConstructor(
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            String::class.java,
                            Boolean::class.javaObjectType,
                            List::class.java,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            ResourceContentTruncateSettingsDto::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).also { this.constructorRef = it }
                // The defaults constructor takes the eighteen values, then the mask, then a marker
                // slot passed as null. Each set bit makes it use that parameter's declared
                // default. Every default in the data class is null, so the result matches what the
                // plain constructor gives with the same values. The lookup must list the boxed
                // Boolean types and a primitive Int, in this order, to match that constructor's
                // signature.
                return localConstructor.newInstance(
                includeFields,
                includeLinks,
                includeData,
                includeAlternateText,
                includeInterlinearLines,
                includeMilestones,
                includeTags,
                includeFontFamily,
                includeInputRuns,
                includeAnchors,
                includePlaceholders,
                dynamicTranslationResourceId,
                inlinesOnly,
                onlyFields,
                injectWordNumbers,
                omitFootnoteMarkers,
                omitFontSize,
                truncateSettings,
                mask0,
                null
            )}
    }

    /**
     * A null value throws instead of writing JSON null. Callers that need nulls must use the
     * nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: ResourceContentSettingsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eighteen properties are written every time, in the same order as options. Null
        // properties are still handed to their adapters as null.
        writer.beginObject()
        writer.name("includeFields")
        nullableBooleanAdapter.toJson(writer, value_.includeFields)
        writer.name("includeLinks")
        nullableBooleanAdapter.toJson(writer, value_.includeLinks)
        writer.name("includeData")
        nullableBooleanAdapter.toJson(writer, value_.includeData)
        writer.name("includeAlternateText")
        nullableBooleanAdapter.toJson(writer, value_.includeAlternateText)
        writer.name("includeInterlinearLines")
        nullableBooleanAdapter.toJson(writer, value_.includeInterlinearLines)
        writer.name("includeMilestones")
        nullableBooleanAdapter.toJson(writer, value_.includeMilestones)
        writer.name("includeTags")
        nullableBooleanAdapter.toJson(writer, value_.includeTags)
        writer.name("includeFontFamily")
        nullableBooleanAdapter.toJson(writer, value_.includeFontFamily)
        writer.name("includeInputRuns")
        nullableBooleanAdapter.toJson(writer, value_.includeInputRuns)
        writer.name("includeAnchors")
        nullableBooleanAdapter.toJson(writer, value_.includeAnchors)
        writer.name("includePlaceholders")
        nullableBooleanAdapter.toJson(writer, value_.includePlaceholders)
        writer.name("dynamicTranslationResourceId")
        // The String? value goes through its own adapter, unlike the Boolean properties around it.
        nullableStringAdapter.toJson(writer, value_.dynamicTranslationResourceId)
        writer.name("inlinesOnly")
        nullableBooleanAdapter.toJson(writer, value_.inlinesOnly)
        writer.name("onlyFields")
        // The list is written as a JSON array by the List<String> adapter, and null is passed
        // through unchanged.
        nullableListOfStringAdapter.toJson(writer, value_.onlyFields)
        writer.name("injectWordNumbers")
        nullableBooleanAdapter.toJson(writer, value_.injectWordNumbers)
        writer.name("omitFootnoteMarkers")
        nullableBooleanAdapter.toJson(writer, value_.omitFootnoteMarkers)
        writer.name("omitFontSize")
        nullableBooleanAdapter.toJson(writer, value_.omitFontSize)
        // truncateSettings is written as a nested object by its own adapter, and null is passed
        // through unchanged.
        writer.name("truncateSettings")
        nullableResourceContentTruncateSettingsDtoAdapter.toJson(writer, value_.truncateSettings)
        // Closes the object opened above. Every beginObject needs this matching call for the
        // writer to produce valid JSON.
        writer.endObject()
    }
}
