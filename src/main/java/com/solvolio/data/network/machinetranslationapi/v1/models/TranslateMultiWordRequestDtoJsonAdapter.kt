/*
 * Converts TranslateMultiWordRequestDto to and from a JSON object with ten named fields, handing
 * each field's value to a per-type adapter that is taken from the supplied Moshi instance at
 * construction. fromJson accepts names in any order and collects the values into locals. It also
 * keeps a bit mask of which optional fields appeared. toJson writes all ten names in a fixed
 * order. When an optional field is absent, reading builds the object through a constructor found
 * by reflection, which fills the absent fields with the class's defaults; that constructor is
 * cached after its first use.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TranslateMultiWordRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TranslateMultiWordRequestDto>() {

    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the when branches in fromJson; for example, "selection" is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "targetLanguage",
        "mode",
        "resourceId",
        "resourceVersion",
        "selection",
        "provider",
        "uiLanguage",
        "uiTheme",
        "useRichErrors",
        "appFamily",
    )

    /**
     * Shared by targetLanguage and resourceId, which are both required, so fromJson rejects a JSON
     * null read through it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "targetLanguage")

    private val translationModeAdapter =
        moshi.adapter<TranslationMode>(TranslationMode::class.java, emptySet(), "mode")

    /**
     * Shared by resourceVersion, provider and uiLanguage, whose null values are kept as they are.
     */
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "resourceVersion")

    private val resourceRangeDtoAdapter =
        moshi.adapter<ResourceRangeDto>(ResourceRangeDto::class.java, emptySet(), "selection")

    private val nullableUIThemeAdapter =
        moshi.adapter<UITheme?>(UITheme::class.java, emptySet(), "uiTheme")

    /**
     * javaObjectType gives the boxed Boolean type, which matches a nullable field.
     */
    private val nullableBooleanAdapter =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "useRichErrors")

    private val nullableAppFamilyAdapter =
        moshi.adapter<AppFamily?>(AppFamily::class.java, emptySet(), "appFamily")

    @Volatile
    private var constructorRef: Constructor<TranslateMultiWordRequestDto>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): TranslateMultiWordRequestDto {
        var targetLanguage: String? = null
        var mode: TranslationMode? = null
        var resourceId: String? = null
        var resourceVersion: String? = null
        var selection: ResourceRangeDto? = null
        var provider: String? = null
        var uiLanguage: String? = null
        var uiTheme: UITheme? = null
        var useRichErrors: Boolean? = null
        var appFamily: AppFamily? = null
        // All bits start set. Reading optional field i clears bit i, where i is its constructor
        // parameter position, so any bit still set tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options, so the name and its whole value are skipped and
            // unknown fields are ignored. A repeated name overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // For required fields, an explicit JSON null fails here, while an absent key fails
                // only after the object has ended.
                0 -> targetLanguage = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("targetLanguage", "targetLanguage", reader)

                1 -> mode = translationModeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mode", "mode", reader)

                2 -> resourceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("resourceId", "resourceId", reader)

                3 -> {
                    resourceVersion = nullableStringAdapter.fromJson(reader)
                    // Bit 3 because resourceVersion is the fourth constructor parameter; a JSON
                    // null still counts as present and clears the bit.
                    mask0 = mask0 and 0x08.inv()
                }

                4 -> selection = resourceRangeDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("selection", "selection", reader)

                5 -> {
                    provider = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    uiLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    uiTheme = nullableUIThemeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    useRichErrors = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    appFamily = nullableAppFamilyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // -0x3e9 is -1 with bits 3, 5, 6, 7, 8 and 9 cleared (their sum is 0x3e8 = 1000), meaning
        // every optional field appeared, so the primary constructor can take all values directly.
        if (mask0 == -0x3e9) {
            return TranslateMultiWordRequestDto(
                targetLanguage = targetLanguage
                    ?: throw Util.missingProperty("targetLanguage", "targetLanguage", reader),
                mode = mode ?: throw Util.missingProperty("mode", "mode", reader),
                resourceId = resourceId
                    ?: throw Util.missingProperty("resourceId", "resourceId", reader),
                resourceVersion = resourceVersion,
                selection = selection
                    ?: throw Util.missingProperty("selection", "selection", reader),
                provider = provider,
                uiLanguage = uiLanguage,
                uiTheme = uiTheme,
                useRichErrors = useRichErrors,
                appFamily = appFamily,
            )
        } else {
            // Reached when some optional field is absent; for example, with only uiTheme missing,
            // bit 7 stays set and the defaults constructor substitutes uiTheme's default.
            var constructor = this.constructorRef
            if (constructor == null) {
                // The parameter list mirrors the ten properties, followed by the Int mask and
                // Kotlin's marker type for defaults constructors, so it must change whenever the
                // data class's parameters do.
                constructor = TranslateMultiWordRequestDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    TranslationMode::class.java,
                    String::class.java,
                    String::class.java,
                    ResourceRangeDto::class.java,
                    String::class.java,
                    String::class.java,
                    UITheme::class.java,
                    Boolean::class.javaObjectType,
                    AppFamily::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = constructor
            }
            // Required fields are checked again here, so a missing one throws before the
            // reflective call; the trailing null fills the marker parameter.
            return constructor.newInstance(
                targetLanguage ?: throw Util.missingProperty("targetLanguage", "targetLanguage", reader),
                mode ?: throw Util.missingProperty("mode", "mode", reader),
                resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
                resourceVersion,
                selection ?: throw Util.missingProperty("selection", "selection", reader),
                provider,
                uiLanguage,
                uiTheme,
                useRichErrors,
                appFamily,
                mask0,
                null,
            )
        }
    }

    /**
     * Names are written in declaration order whatever the input order was. Null optional values
     * still go to their nullable adapters, and whether the key then appears depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: TranslateMultiWordRequestDto?) {
        // A top-level null is rejected; callers that need to write null must wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("targetLanguage")
        stringAdapter.toJson(writer, value.targetLanguage)
        writer.name("mode")
        translationModeAdapter.toJson(writer, value.mode)
        writer.name("resourceId")
        stringAdapter.toJson(writer, value.resourceId)
        writer.name("resourceVersion")
        nullableStringAdapter.toJson(writer, value.resourceVersion)
        writer.name("selection")
        resourceRangeDtoAdapter.toJson(writer, value.selection)
        writer.name("provider")
        nullableStringAdapter.toJson(writer, value.provider)
        writer.name("uiLanguage")
        nullableStringAdapter.toJson(writer, value.uiLanguage)
        writer.name("uiTheme")
        nullableUIThemeAdapter.toJson(writer, value.uiTheme)
        writer.name("useRichErrors")
        nullableBooleanAdapter.toJson(writer, value.useRichErrors)
        writer.name("appFamily")
        nullableAppFamilyAdapter.toJson(writer, value.appFamily)
        writer.endObject()
    }

    override fun toString(): String {
        // 50 is only the builder's initial capacity.
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("TranslateMultiWordRequestDto").append(')')
        }
    }
}
