/*
 * Converts TranslateSingleWordRequestDto to and from JSON with Moshi, handing each property to a
 * per-type adapter built once in the constructor. Reading walks the object's names, records which
 * optional properties appeared in a bitmask, and rejects a null or absent targetLanguage or
 * resourceId. When every optional property was seen the data class is built directly; otherwise a
 * reflectively found defaults constructor fills in the missing ones. Writing emits all eleven
 * names in a fixed order.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * GeneratedJsonAdapter(com.solvolio.data.network.machinetranslationapi.v1.models.TranslateSingleWordRequestDto):
 * val sourceLanguage: kotlin.String? 
 * val targetLanguage: kotlin.String 
 * val resourceId: kotlin.String 
 * val resourceVersion: kotlin.String? 
 * val selection: com.solvolio.data.network.machinetranslationapi.v1.models.ResourceRangeDto? 
 * val text: kotlin.String? 
 * val provider: kotlin.String? 
 * val uiLanguage: kotlin.String? 
 * val uiTheme: com.solvolio.data.network.machinetranslationapi.v1.models.UITheme? 
 * val useRichErrors: kotlin.Boolean? 
 * val appFamily: com.solvolio.data.network.machinetranslationapi.v1.models.AppFamily? 
 * ```
 */
@Suppress("DEPRECATION")
class TranslateSingleWordRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TranslateSingleWordRequestDto>() {
    /**
     * selectName returns the index of a name in this list, so the order here must match the
     * numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sourceLanguage", "targetLanguage",
        "resourceId", "resourceVersion", "selection", "text", "provider", "uiLanguage", "uiTheme",
        "useRichErrors", "appFamily")

    /**
     * One adapter serves all six nullable String properties; the name argument only labels errors
     * and is not tied to sourceLanguage.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "sourceLanguage")

    /**
     * Used for the two required String properties, whose null results fromJson turns into errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "targetLanguage")

    private val nullableResourceRangeDtoAdapter: JsonAdapter<ResourceRangeDto?> =
        moshi.adapter(ResourceRangeDto::class.java, emptySet(), "selection")

    private val nullableUIThemeAdapter: JsonAdapter<UITheme?> = moshi.adapter(UITheme::class.java,
        emptySet(), "uiTheme")

    /**
     * javaObjectType asks for the boxed Boolean so a JSON null can be read and written.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "useRichErrors")

    private val nullableAppFamilyAdapter: JsonAdapter<AppFamily?> =
        moshi.adapter(AppFamily::class.java, emptySet(), "appFamily")

    @Volatile
    private var constructorRef: Constructor<TranslateSingleWordRequestDto>? = null

    /**
     * 51 is only the initial builder capacity, not a length limit.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("TranslateSingleWordRequestDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): TranslateSingleWordRequestDto {
        var sourceLanguage: String? = null
        var targetLanguage: String? = null
        var resourceId: String? = null
        var resourceVersion: String? = null
        var selection: ResourceRangeDto? = null
        var text: String? = null
        var provider: String? = null
        var uiLanguage: String? = null
        var uiTheme: UITheme? = null
        var useRichErrors: Boolean? = null
        var appFamily: AppFamily? = null
        // Starts with every bit set; each optional property that appears clears its own bit, and a
        // set bit later tells the defaults constructor to use that parameter's default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options, so the name and its whole value are skipped.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sourceLanguage = this.nullableStringAdapter.fromJson(reader)
                    // Bit 0 is sourceLanguage's parameter position; an explicit JSON null still
                    // clears it and passes null through.
                    mask = mask and (0x00000001.inv())
                }
                1 -> {
                    targetLanguage = this.stringAdapter.fromJson(reader)
                    // Rejects an explicit JSON null here; an absent name is caught later by
                    // missingProperty when the object is built.
                    if (targetLanguage == null) {
                        throw Util.unexpectedNull("targetLanguage", "targetLanguage", reader)
                    }
                }
                2 -> {
                    resourceId = this.stringAdapter.fromJson(reader)
                    if (resourceId == null) {
                        throw Util.unexpectedNull("resourceId", "resourceId", reader)
                    }
                }
                3 -> {
                    resourceVersion = this.nullableStringAdapter.fromJson(reader)
                    // Bits 1 and 2 belong to targetLanguage and resourceId and are never cleared,
                    // so the optional properties use bits 0 and 3 to 10.
                    mask = mask and (0x00000008.inv())
                }
                4 -> {
                    selection = this.nullableResourceRangeDtoAdapter.fromJson(reader)
                    mask = mask and (0x00000010.inv())
                }
                5 -> {
                    text = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000020.inv())
                }
                6 -> {
                    provider = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000040.inv())
                }
                7 -> {
                    uiLanguage = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000080.inv())
                }
                8 -> {
                    uiTheme = this.nullableUIThemeAdapter.fromJson(reader)
                    mask = mask and (0x00000100.inv())
                }
                9 -> {
                    useRichErrors = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (0x00000200.inv())
                }
                10 -> {
                    appFamily = this.nullableAppFamilyAdapter.fromJson(reader)
                    mask = mask and (0x00000400.inv())
                }
            }
        }
        // Consumes the closing brace; the reader must be at the object's end, which the loop
        // guarantees after hasNext returns false.
        reader.endObject()
        // All optional properties were present, so the primary constructor can be used directly.
        if (mask == 0xfffff806.toInt()) {
            return TranslateSingleWordRequestDto(
                sourceLanguage = sourceLanguage,
                targetLanguage =  targetLanguage ?: throw Util.missingProperty("targetLanguage", "targetLanguage", reader),
                resourceId =  resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
                resourceVersion = resourceVersion,
                selection = selection,
                text = text,
                provider = provider,
                uiLanguage = uiLanguage,
                uiTheme = uiTheme,
                useRichErrors = useRichErrors,
                appFamily = appFamily
            )
        } else {
            // Looks up Kotlin's synthetic defaults constructor: the eleven properties, an Int
            // mask, and a marker parameter.
            val localConstructor = this.constructorRef
                    ?: TranslateSingleWordRequestDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    ResourceRangeDto::class.java, String::class.java, String::class.java,
                    String::class.java, UITheme::class.java, Boolean::class.javaObjectType, AppFamily::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: if only targetLanguage, resourceId and text were present, mask is -1 with
            // bit 5 (0x20) cleared, so text is taken from the argument and every other optional
            // property gets its default of null.
            val localResult = localConstructor.newInstance(
                sourceLanguage,
                targetLanguage ?: throw Util.missingProperty("targetLanguage", "targetLanguage", reader),
                resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
                resourceVersion,
                selection,
                text,
                provider,
                uiLanguage,
                uiTheme,
                useRichErrors,
                appFamily,
                mask,
                null
            )
            return localResult
        }
    }

    /**
     * Unlike fromJson, which keeps required names separate, this always writes every property;
     * whether null values appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TranslateSingleWordRequestDto?) {
        if (value_ == null) {
            // A null DTO is rejected outright; the message points to nullSafe() for callers that
            // need to write null values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourceLanguage")
        this.nullableStringAdapter.toJson(writer, value_.sourceLanguage)
        writer.name("targetLanguage")
        this.stringAdapter.toJson(writer, value_.targetLanguage)
        writer.name("resourceId")
        this.stringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceVersion")
        this.nullableStringAdapter.toJson(writer, value_.resourceVersion)
        writer.name("selection")
        this.nullableResourceRangeDtoAdapter.toJson(writer, value_.selection)
        writer.name("text")
        this.nullableStringAdapter.toJson(writer, value_.text)
        writer.name("provider")
        this.nullableStringAdapter.toJson(writer, value_.provider)
        writer.name("uiLanguage")
        this.nullableStringAdapter.toJson(writer, value_.uiLanguage)
        writer.name("uiTheme")
        this.nullableUIThemeAdapter.toJson(writer, value_.uiTheme)
        writer.name("useRichErrors")
        this.nullableBooleanAdapter.toJson(writer, value_.useRichErrors)
        writer.name("appFamily")
        this.nullableAppFamilyAdapter.toJson(writer, value_.appFamily)
        writer.endObject()
    }
}
