/*
 * Converts InitializationDataDto to and from JSON objects with Moshi. fromJson matches each key
 * against a fixed name table and hands each value to a per-type adapter obtained from the Moshi
 * instance at construction. It also records in a bitmask which of the three nullable keys
 * appeared. Once the object closes, it checks the required values and builds the DTO, either
 * directly or through a reflectively cached defaults constructor. toJson writes all eleven keys in
 * the table's order. The only mutable state is that cached constructor.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InitializationDataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InitializationDataDto>() {
    /**
     * Cached constructor taking the eleven properties plus an Int mask and a marker, resolved on
     * the first read where a nullable key is absent. It is volatile so a value stored by one
     * thread is seen by others; threads racing on the first lookup each store an equivalent
     * Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<InitializationDataDto>? = null

    /**
     * Names are matched by position: indexes 0 to 10 here are the branches of the when in
     * fromJson, so reordering or inserting a name requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("applicationFamily",
            "applicationPlatform", "bestFormattingLocales", "bestLocale", "isOffline",
            "contentZoom", "themeName", "isAiQuestionsEnabled", "reference", "sidebarProps",
            "accessibilityLabel")

    /**
     * Enum adapters come from the shared Moshi instance, so any adapter registered there for these
     * types is the one used.
     */
    private val applicationFamilyAdapter: JsonAdapter<ApplicationFamily> =
        moshi.adapter(ApplicationFamily::class.java, emptySet(), "applicationFamily")

    private val applicationPlatformAdapter: JsonAdapter<ApplicationPlatform> =
        moshi.adapter(ApplicationPlatform::class.java, emptySet(), "applicationPlatform")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "bestFormattingLocales")

    /**
     * Shared by bestLocale and themeName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "bestLocale")

    /**
     * Shared by isOffline and isAiQuestionsEnabled, requested through the primitive type.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isOffline")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "contentZoom")

    private val nullableBibleReferenceDtoAdapter: JsonAdapter<BibleReferenceDto?> =
        moshi.adapter(BibleReferenceDto::class.java, emptySet(), "reference")

    private val nullableSidebarPropsDtoAdapter: JsonAdapter<SidebarPropsDto?> =
        moshi.adapter(SidebarPropsDto::class.java, emptySet(), "sidebarProps")

    /**
     * Used only for accessibilityLabel; the required strings go through stringAdapter instead.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "accessibilityLabel")

    /**
     * Capacity 43 is the exact length: 21 for the prefix, 21 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("InitializationDataDto").append(')') }

    /**
     * Reads one JSON object. A required key whose value is JSON null fails at once with
     * unexpectedNull, while a required key that never appears fails with missingProperty only
     * after the whole object is consumed. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): InitializationDataDto {
        var applicationFamily: ApplicationFamily? = null
        var applicationPlatform: ApplicationPlatform? = null
        var bestFormattingLocales: List<String>? = null
        var bestLocale: String? = null
        var isOffline: Boolean? = null
        var contentZoom: Double? = null
        var themeName: String? = null
        var isAiQuestionsEnabled: Boolean? = null
        var reference: BibleReferenceDto? = null
        var sidebarProps: SidebarPropsDto? = null
        var accessibilityLabel: String? = null
        // Starts with every bit set. Bits 8, 9 and 10 match the parameter positions of reference,
        // sidebarProps and accessibilityLabel, and each is cleared when its key is read, even if
        // its value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their value, so extra fields never
                    // fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    applicationFamily = applicationFamilyAdapter.fromJson(reader)
                            ?:         throw Util.unexpectedNull("applicationFamily",
                            "applicationFamily", reader)
                }
                1 -> {
                    applicationPlatform = applicationPlatformAdapter.fromJson(reader)
                            ?:         throw Util.unexpectedNull("applicationPlatform",
                            "applicationPlatform", reader)
                }
                2 -> {
                    bestFormattingLocales = listOfStringAdapter.fromJson(reader)
                            ?:         throw Util.unexpectedNull("bestFormattingLocales",
                            "bestFormattingLocales", reader)
                }
                3 -> {
                    bestLocale = stringAdapter.fromJson(reader)
                            ?:         throw Util.unexpectedNull("bestLocale", "bestLocale",
                            reader)
                }
                4 -> {
                    isOffline = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isOffline", "isOffline", reader)
                }
                5 -> {
                    contentZoom = doubleAdapter.fromJson(reader)
                            ?:         throw Util.unexpectedNull("contentZoom", "contentZoom",
                            reader)
                }
                6 -> {
                    themeName = stringAdapter.fromJson(reader)
                            ?:         throw Util.unexpectedNull("themeName", "themeName",
                            reader)
                }
                7 -> {
                    isAiQuestionsEnabled = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isAiQuestionsEnabled",
                                    "isAiQuestionsEnabled", reader)
                }
                8 -> {
                    reference = nullableBibleReferenceDtoAdapter.fromJson(reader)
                    // Clears bit 8: -1 and 0xfffffeff gives 0xFFFFFEFF. This records that
                    // reference was supplied, so an explicit null is kept rather than replaced by
                    // the declared default.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    sidebarProps = nullableSidebarPropsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    accessibilityLabel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when all three nullable keys appeared (bits 8 to 10 cleared, bits 0 to 7
        // still set), so every argument is known and the normal constructor can be called.
        if (mask0 == 0xFFFFF8FF.toInt()) {
            return InitializationDataDto(
                applicationFamily = applicationFamily ?: throw Util.missingProperty(
                        "applicationFamily", "applicationFamily", reader),
                applicationPlatform = applicationPlatform ?: throw Util.missingProperty(
                        "applicationPlatform", "applicationPlatform", reader),
                bestFormattingLocales = bestFormattingLocales ?: throw Util.missingProperty(
                        "bestFormattingLocales", "bestFormattingLocales", reader),
                bestLocale = bestLocale ?: throw Util.missingProperty("bestLocale", "bestLocale",
                        reader),
                isOffline = isOffline ?: throw Util.missingProperty("isOffline", "isOffline",
                        reader),
                contentZoom = contentZoom ?: throw Util.missingProperty("contentZoom",
                        "contentZoom", reader),
                themeName = themeName ?: throw Util.missingProperty("themeName", "themeName",
                        reader),
                isAiQuestionsEnabled = isAiQuestionsEnabled ?: throw Util.missingProperty(
                        "isAiQuestionsEnabled", "isAiQuestionsEnabled", reader),
                reference = reference,
                sidebarProps = sidebarProps,
                accessibilityLabel = accessibilityLabel
            )
        } else {
            // Otherwise, for example with only reference present, mask0 is 0xFFFFFEFF. Bits 9 and
            // 10 stay set, and Kotlin's synthetic defaults constructor then uses the declared
            // defaults for sidebarProps and accessibilityLabel. This parameter list must mirror
            // the primary constructor, followed by the Int mask and the marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<InitializationDataDto> = this.constructorRef ?:
            InitializationDataDto::class.java.getDeclaredConstructor(ApplicationFamily::class.java,
                    ApplicationPlatform::class.java, List::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    String::class.java, Boolean::class.javaPrimitiveType,
                    BibleReferenceDto::class.java, SidebarPropsDto::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // Required values are still checked here, so a missing one throws before newInstance
            // runs; the trailing null fills the marker parameter.
            return localConstructor.newInstance(applicationFamily ?: throw Util.missingProperty(
                    "applicationFamily", "applicationFamily", reader), applicationPlatform
                    ?: throw Util.missingProperty("applicationPlatform", "applicationPlatform",
                            reader), bestFormattingLocales ?: throw Util.missingProperty(
                    "bestFormattingLocales", "bestFormattingLocales", reader), bestLocale
                    ?: throw Util.missingProperty("bestLocale", "bestLocale", reader),
                    isOffline ?: throw Util.missingProperty("isOffline", "isOffline", reader),
                    contentZoom ?: throw Util.missingProperty("contentZoom", "contentZoom", reader),
                    themeName ?: throw Util.missingProperty("themeName", "themeName", reader),
                    isAiQuestionsEnabled ?: throw Util.missingProperty("isAiQuestionsEnabled",
                            "isAiQuestionsEnabled", reader), reference, sidebarProps,
                    accessibilityLabel, mask0, null)
        }
    }

    /**
     * Writes every key in a fixed order whatever its value; for the three nullable properties,
     * whether a null is actually emitted depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: InitializationDataDto?) {
        // Rejects a null root instead of writing JSON null; a caller that wants JSON null wraps
        // the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("applicationFamily")
        applicationFamilyAdapter.toJson(writer, value.applicationFamily)
        writer.name("applicationPlatform")
        applicationPlatformAdapter.toJson(writer, value.applicationPlatform)
        writer.name("bestFormattingLocales")
        listOfStringAdapter.toJson(writer, value.bestFormattingLocales)
        writer.name("bestLocale")
        stringAdapter.toJson(writer, value.bestLocale)
        writer.name("isOffline")
        booleanAdapter.toJson(writer, value.isOffline)
        writer.name("contentZoom")
        doubleAdapter.toJson(writer, value.contentZoom)
        writer.name("themeName")
        stringAdapter.toJson(writer, value.themeName)
        writer.name("isAiQuestionsEnabled")
        booleanAdapter.toJson(writer, value.isAiQuestionsEnabled)
        writer.name("reference")
        nullableBibleReferenceDtoAdapter.toJson(writer, value.reference)
        writer.name("sidebarProps")
        nullableSidebarPropsDtoAdapter.toJson(writer, value.sidebarProps)
        writer.name("accessibilityLabel")
        nullableStringAdapter.toJson(writer, value.accessibilityLabel)
        writer.endObject()
    }
}
