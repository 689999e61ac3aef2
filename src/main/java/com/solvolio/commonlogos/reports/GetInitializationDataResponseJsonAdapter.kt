/*
 * Converts GetInitializationDataResponse to and from JSON with Moshi. fromJson matches each key
 * against options by position, decodes its value with the adapter built for that property, and
 * records in mask0 which optional properties appeared. It then calls the constructor directly, or,
 * if any optional property was absent, a reflectively found constructor that fills in Kotlin
 * defaults from that mask. toJson writes all fifteen properties in one fixed order. The only
 * mutable state is the cached constructor reference.
 */
package com.solvolio.commonlogos.reports

import com.solvolio.data.network.libraryreportsapi.models.ApplicationFamily
import com.solvolio.data.network.libraryreportsapi.models.ApplicationPlatform
import com.solvolio.data.network.libraryreportsapi.models.QuerySyntaxVersion
import com.solvolio.data.network.libraryreportsapi.models.ReportKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetInitializationDataResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetInitializationDataResponse>() {
    @Volatile
    private var constructorRef: Constructor<GetInitializationDataResponse>? = null

    /**
     * selectName returns a key's position in this list, so the when branches 0 to 14 and the mask
     * bits depend on this exact order; inserting or moving a name shifts every index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "collapsedSections",
            "useAudioPlayer",
            "excludedSections",
            "culture",
            "applicationFamily",
            "applicationPlatform",
            "syntaxVersion",
            "showSectionHeaderKebab",
            "supportsPassagesInBible",
            "supportsSaveAsPassageList",
            "noSubscriptionUpsell",
            "supportsSidebar",
            "isSidebarVisible",
            "sidebarWidth",
            "reportKind",
        )

    /**
     * Non-null adapter; a JSON null for collapsedSections is rejected in fromJson with
     * unexpectedNull. The last argument only names the property in Moshi's error messages.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "collapsedSections",
        )

    /**
     * One boxed Boolean adapter serves all seven Boolean properties, so its name argument labels
     * only useAudioPlayer; the boxed type lets a JSON null decode to null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "useAudioPlayer",
        )

    /**
     * Resolves the same Java type as listOfStringAdapter; only the Kotlin declared type differs,
     * so a null here is kept rather than rejected.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "excludedSections",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "culture",
        )

    private val nullableApplicationFamilyAdapter: JsonAdapter<ApplicationFamily?> =
        moshi.adapter(
            ApplicationFamily::class.java,
            emptySet(),
            "applicationFamily",
        )

    private val nullableApplicationPlatformAdapter: JsonAdapter<ApplicationPlatform?> =
        moshi.adapter(
            ApplicationPlatform::class.java,
            emptySet(),
            "applicationPlatform",
        )

    /**
     * Non-null; a JSON null for syntaxVersion throws in fromJson.
     */
    private val querySyntaxVersionAdapter: JsonAdapter<QuerySyntaxVersion> =
        moshi.adapter(
            QuerySyntaxVersion::class.java,
            emptySet(),
            "syntaxVersion",
        )

    /**
     * Boxed Double so a JSON null for sidebarWidth decodes to null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "sidebarWidth",
        )

    /**
     * Non-null; a JSON null for reportKind throws in fromJson.
     */
    private val reportKindAdapter: JsonAdapter<ReportKind> =
        moshi.adapter(
            ReportKind::class.java,
            emptySet(),
            "reportKind",
        )

    override fun toString(): String {
        // The capacity 51 is the exact length of the result: 21 characters for the prefix, 29 for
        // the class name and 1 for the closing parenthesis.
        return buildString(51) {
            append("GeneratedJsonAdapter(")
            append("GetInitializationDataResponse")
            append(')')
        }
    }

    /**
     * Reads one JSON object; collapsedSections, culture, syntaxVersion and reportKind must be
     * present and non-null, otherwise a JsonDataException is thrown, while the other eleven
     * properties may be absent or null.
     */
    override fun fromJson(reader: JsonReader): GetInitializationDataResponse {
        var collapsedSections: List<String>? = null
        var useAudioPlayer: Boolean? = null
        var excludedSections: List<String>? = null
        var culture: String? = null
        var applicationFamily: ApplicationFamily? = null
        var applicationPlatform: ApplicationPlatform? = null
        var syntaxVersion: QuerySyntaxVersion? = null
        var showSectionHeaderKebab: Boolean? = null
        var supportsPassagesInBible: Boolean? = null
        var supportsSaveAsPassageList: Boolean? = null
        var noSubscriptionUpsell: Boolean? = null
        var supportsSidebar: Boolean? = null
        var isSidebarVisible: Boolean? = null
        var sidebarWidth: Double? = null
        var reportKind: ReportKind? = null
        // Starts with every bit set; bit i stands for constructor parameter i. Each optional key
        // that appears clears its bit, even when its value is null, so an explicit null replaces
        // the default. Bits 0, 3, 6 and 14, for the required properties, are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is decoded again and the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped so the reader is left at the
                    // next key.
                    reader.skipValue()
                }
                0 -> {
                    // unexpectedNull reports a JSON null for a non-null property, naming the
                    // property and the reader's path; an absent key is caught later by
                    // missingProperty.
                    collapsedSections =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "collapsedSections",
                                "collapsedSections",
                                reader,
                            )
                }
                1 -> {
                    useAudioPlayer = nullableBooleanAdapter.fromJson(reader)
                    // 0x0002 is bit 1, matching the position of useAudioPlayer in options and in
                    // the constructor.
                    mask0 = mask0 and 0x0002.inv()
                }
                2 -> {
                    excludedSections = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0004.inv()
                }
                3 -> {
                    culture =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "culture",
                                "culture",
                                reader,
                            )
                }
                4 -> {
                    applicationFamily = nullableApplicationFamilyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0010.inv()
                }
                5 -> {
                    applicationPlatform = nullableApplicationPlatformAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0020.inv()
                }
                6 -> {
                    syntaxVersion =
                        querySyntaxVersionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "syntaxVersion",
                                "syntaxVersion",
                                reader,
                            )
                }
                7 -> {
                    showSectionHeaderKebab =
                        nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0080.inv()
                }
                8 -> {
                    supportsPassagesInBible =
                        nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0100.inv()
                }
                9 -> {
                    supportsSaveAsPassageList =
                        nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0200.inv()
                }
                10 -> {
                    noSubscriptionUpsell = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0400.inv()
                }
                11 -> {
                    supportsSidebar = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0800.inv()
                }
                12 -> {
                    isSidebarVisible = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    sidebarWidth = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    reportKind =
                        reportKindAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "reportKind",
                                "reportKind",
                                reader,
                            )
                }
            }
        }
        reader.endObject()
        // Clearing bits 1, 2, 4, 5 and 7 to 13 from -1 leaves 0xffffc049, so equality holds only
        // when all eleven optional keys were read. If only sidebarWidth is missing, bit 13 stays
        // set, the mask is 0xffffe049 and the reflective branch runs. Both branches still throw
        // missingProperty for an absent required key.
        return if (mask0 == 0xffffc049.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            GetInitializationDataResponse(
                collapsedSections = collapsedSections
                    ?: throw Util.missingProperty("collapsedSections", "collapsedSections", reader),
                useAudioPlayer = useAudioPlayer,
                excludedSections = excludedSections,
                culture = culture ?: throw Util.missingProperty("culture", "culture", reader),
                applicationFamily = applicationFamily,
                applicationPlatform = applicationPlatform,
                syntaxVersion = syntaxVersion ?: throw Util.missingProperty("syntaxVersion", "syntaxVersion", reader),
                showSectionHeaderKebab = showSectionHeaderKebab,
                supportsPassagesInBible = supportsPassagesInBible,
                supportsSaveAsPassageList = supportsSaveAsPassageList,
                noSubscriptionUpsell = noSubscriptionUpsell,
                supportsSidebar = supportsSidebar,
                isSidebarVisible = isSidebarVisible,
                sidebarWidth = sidebarWidth,
                reportKind = reportKind ?: throw Util.missingProperty("reportKind", "reportKind", reader),
            )
        } else {
            // Reflective variant, trying to invoke the synthetic constructor with masks
            val localConstructor =
                this.constructorRef
                    ?: GetInitializationDataResponse::class.java.getDeclaredConstructor(
                        List::class.java,
                        Boolean::class.javaObjectType,
                        List::class.java,
                        String::class.java,
                        ApplicationFamily::class.java,
                        ApplicationPlatform::class.java,
                        QuerySyntaxVersion::class.java,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Double::class.javaObjectType,
                        ReportKind::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        // Cached so later decodes that need defaults skip the
                        // getDeclaredConstructor lookup.
                        this.constructorRef = it
                    }
            // Arguments follow the declared parameter order, then mask0, where a set bit makes the
            // constructor use that parameter's default and ignore the null passed for it, then
            // null for the marker parameter.
            localConstructor.newInstance(
                collapsedSections ?: throw Util.missingProperty("collapsedSections", "collapsedSections", reader),
                useAudioPlayer,
                excludedSections,
                culture ?: throw Util.missingProperty("culture", "culture", reader),
                applicationFamily,
                applicationPlatform,
                syntaxVersion ?: throw Util.missingProperty("syntaxVersion", "syntaxVersion", reader),
                showSectionHeaderKebab,
                supportsPassagesInBible,
                supportsSaveAsPassageList,
                noSubscriptionUpsell,
                supportsSidebar,
                isSidebarVisible,
                sidebarWidth,
                reportKind ?: throw Util.missingProperty("reportKind", "reportKind", reader),
                mask0,
                null,
            )
        }
    }

    /**
     * Writes every property under its options name; Moshi's JsonWriter drops null values unless
     * serializeNulls is enabled on it.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: GetInitializationDataResponse?,
    ) {
        // A null object is rejected outright; callers holding a nullable value must use the
        // nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("collapsedSections")
        listOfStringAdapter.toJson(writer, value_.collapsedSections)

        writer.name("useAudioPlayer")
        nullableBooleanAdapter.toJson(writer, value_.useAudioPlayer)

        writer.name("excludedSections")
        nullableListOfStringAdapter.toJson(writer, value_.excludedSections)

        writer.name("culture")
        stringAdapter.toJson(writer, value_.culture)

        writer.name("applicationFamily")
        nullableApplicationFamilyAdapter.toJson(writer, value_.applicationFamily)

        writer.name("applicationPlatform")
        nullableApplicationPlatformAdapter.toJson(writer, value_.applicationPlatform)

        writer.name("syntaxVersion")
        querySyntaxVersionAdapter.toJson(writer, value_.syntaxVersion)

        writer.name("showSectionHeaderKebab")
        nullableBooleanAdapter.toJson(writer, value_.showSectionHeaderKebab)

        writer.name("supportsPassagesInBible")
        nullableBooleanAdapter.toJson(writer, value_.supportsPassagesInBible)

        writer.name("supportsSaveAsPassageList")
        nullableBooleanAdapter.toJson(writer, value_.supportsSaveAsPassageList)

        writer.name("noSubscriptionUpsell")
        nullableBooleanAdapter.toJson(writer, value_.noSubscriptionUpsell)

        writer.name("supportsSidebar")
        nullableBooleanAdapter.toJson(writer, value_.supportsSidebar)

        writer.name("isSidebarVisible")
        nullableBooleanAdapter.toJson(writer, value_.isSidebarVisible)

        writer.name("sidebarWidth")
        nullableDoubleAdapter.toJson(writer, value_.sidebarWidth)

        writer.name("reportKind")
        reportKindAdapter.toJson(writer, value_.reportKind)

        writer.endObject()
    }
}
