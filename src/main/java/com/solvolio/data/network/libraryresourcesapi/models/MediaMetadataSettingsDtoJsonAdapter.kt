/*
 * Converts MediaMetadataSettingsDto to and from JSON with Moshi, using ten keys that map
 * one-to-one onto the data class properties. fromJson walks the object key by key and hands each
 * value to a per-type adapter built once from the Moshi instance. It records in a bit mask which
 * keys appeared, then builds the object directly or through the default-arguments constructor
 * cached in constructorRef. toJson writes every property in the same key order through the same
 * adapters.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [MediaMetadataSettingsDto].
 */
public class MediaMetadataSettingsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaMetadataSettingsDto>() {
    /**
     * Filled lazily the first time an object lacks a key. It is volatile so other threads see the
     * cached constructor, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MediaMetadataSettingsDto>? = null

    /**
     * Key order fixes the indices that selectName returns. The when branches in fromJson and the
     * mask bits must stay in step with it: index 0 maps to bit 1 and index 9 to bit 512.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sizeFields", "durationField",
        "thumbnailSettings", "alternateFormatsSettings", "language", "richXmlFields", "titleField",
        "descriptionField", "copyrightField", "creditsField")
    /**
     * Shared by all seven Boolean properties.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "sizeFields")
    /**
     * Used for both thumbnailSettings and alternateFormatsSettings.
     */
    private val nullableBaggageSettingsDtoAdapter: JsonAdapter<BaggageSettingsDto?> =
        moshi.adapter(BaggageSettingsDto::class.java, emptySet(), "thumbnailSettings")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "language")
    /**
     * The 46 is only an initial buffer capacity; the result is fixed text naming the model.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("MediaMetadataSettingsDto").append(')') }

    public override fun fromJson(reader: JsonReader): MediaMetadataSettingsDto {
        var sizeFields1: Boolean? = null
        var durationField1: Boolean? = null
        var thumbnailSettings1: BaggageSettingsDto? = null
        var alternateFormatsSettings: BaggageSettingsDto? = null
        var language1: String? = null
        var richXmlFields: Boolean? = null
        var titleField: Boolean? = null
        var descriptionField: Boolean? = null
        var copyrightField: Boolean? = null
        var creditsField: Boolean? = null
        // Starts with all 32 bits set, and each key read clears its own bit, so a set bit among
        // the low ten marks a property absent from the JSON. An explicit JSON null still clears
        // the bit. A repeated key keeps its last value and leaves the bit cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key is consumed together with its value so the loop can continue;
                    // no error is raised.
                    reader.skipValue()
                }
                0 -> {
                    sizeFields1 = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 0, since 1.inv() is ...11111110; the other branches clear bits 1
                    // to 9 the same way.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    durationField1 = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    thumbnailSettings1 = nullableBaggageSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    alternateFormatsSettings = nullableBaggageSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    language1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    richXmlFields = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    titleField = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    descriptionField = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    copyrightField = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (256.inv())
                }
                9 -> {
                    creditsField = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (512.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with the low ten bits cleared, meaning every key appeared. Example: if
        // only sizeFields and language are present, the mask is -1 and not 1 and not 16, which is
        // 0xffffffee, so the else branch runs.
        return if (mask0 == 0xfffffc00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            MediaMetadataSettingsDto(
                sizeFields = sizeFields1,
                durationField = durationField1,
                thumbnailSettings = thumbnailSettings1,
                alternateFormatsSettings = alternateFormatsSettings,
                language = language1,
                richXmlFields = richXmlFields,
                titleField = titleField,
                descriptionField = descriptionField,
                copyrightField = copyrightField,
                creditsField = creditsField
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MediaMetadataSettingsDto> =
                this.constructorRef ?: MediaMetadataSettingsDto::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    BaggageSettingsDto::class.java, BaggageSettingsDto::class.java,
                    String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Cached so the reflective lookup runs once per adapter instance, apart from
                    // races.
                    this.constructorRef = it
                }
            // The mask tells this constructor which arguments to replace with their declared
            // defaults, with bit i standing for the i-th parameter. The trailing null fills the
            // marker parameter. Every default here is null, so the result matches what the direct
            // call would give.
            localConstructor.newInstance(
                sizeFields1,
                durationField1,
                thumbnailSettings1,
                alternateFormatsSettings,
                language1,
                richXmlFields,
                titleField,
                descriptionField,
                copyrightField,
                creditsField,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: MediaMetadataSettingsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, whether its value is null or not. Whether a null value is emitted
        // is left to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("sizeFields")
        nullableBooleanAdapter.toJson(writer, value_.sizeFields)
        writer.name("durationField")
        nullableBooleanAdapter.toJson(writer, value_.durationField)
        writer.name("thumbnailSettings")
        nullableBaggageSettingsDtoAdapter.toJson(writer, value_.thumbnailSettings)
        writer.name("alternateFormatsSettings")
        nullableBaggageSettingsDtoAdapter.toJson(writer, value_.alternateFormatsSettings)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("richXmlFields")
        nullableBooleanAdapter.toJson(writer, value_.richXmlFields)
        writer.name("titleField")
        nullableBooleanAdapter.toJson(writer, value_.titleField)
        writer.name("descriptionField")
        nullableBooleanAdapter.toJson(writer, value_.descriptionField)
        writer.name("copyrightField")
        nullableBooleanAdapter.toJson(writer, value_.copyrightField)
        writer.name("creditsField")
        nullableBooleanAdapter.toJson(writer, value_.creditsField)
        writer.endObject()
    }
}
