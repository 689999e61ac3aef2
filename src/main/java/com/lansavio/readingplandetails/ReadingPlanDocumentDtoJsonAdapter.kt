/*
 * Converts ReadingPlanDocumentDto to and from JSON by streaming, using child adapters that Moshi
 * supplies once at construction. fromJson matches each object key against a fixed options table
 * and collects the values into locals. It then builds the object through either the plain
 * constructor or the cached synthetic defaults constructor, depending on a bit mask of which
 * optional keys appeared. toJson writes the same nine keys in declaration order, and the cached
 * constructor is the only state kept between calls.
 */
package com.lansavio.readingplandetails

import com.lansavio.logosdocumentsreadingplansv4.ReadingPlanSettingsDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPlanDocumentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadingPlanDocumentDto>() {
    /**
     * Key order fixes the indices that selectName returns, 0 for documentId through 8 for
     * planSettings, so reordering the names means renumbering the when branches and the mask bits
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentId", "title", "sessions",
        "readingPlanKind", "isOwnPace", "isArchived", "mobileNotificationConfiguration",
        "trackCount", "planSettings")

    /**
     * Shared by documentId and title. The last argument only names the field in errors raised by
     * the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "documentId")

    private val listOfSessionDetailsDtoAdapter:
        JsonAdapter<List<SessionDetailsDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        SessionDetailsDto::class.java), emptySet(), "sessions")

    private val readingPlanKindAdapter: JsonAdapter<ReadingPlanKind> =
        moshi.adapter(ReadingPlanKind::class.java, emptySet(), "readingPlanKind")

    /**
     * Reused for both isOwnPace and isArchived. Because it adapts the boxed type, it returns null
     * for a JSON null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isOwnPace")

    private val nullableMobileNotificationConfigurationDtoAdapter:
        JsonAdapter<MobileNotificationConfigurationDto?> =
            moshi.adapter(MobileNotificationConfigurationDto::class.java, emptySet(),
                "mobileNotificationConfiguration")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "trackCount")

    private val nullableReadingPlanSettingsDtoAdapter:
        JsonAdapter<ReadingPlanSettingsDto?> =
            moshi.adapter(ReadingPlanSettingsDto::class.java, emptySet(), "planSettings")

    /**
     * The synthetic defaults constructor, looked up on first need and reused after that. It is
     * volatile so that a reference written by one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<ReadingPlanDocumentDto>? = null

    /**
     * A required field holding JSON null fails at once with unexpectedNull. A required field that
     * never appears fails only after the object ends, with missingProperty. A duplicate key
     * overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): ReadingPlanDocumentDto {
        var documentId: String? = null
        var title: String? = null
        var sessions: List<SessionDetailsDto>? = null
        var readingPlanKind: ReadingPlanKind? = null
        var isOwnPace: Boolean? = null
        var isArchived: Boolean? = null
        var mobileNotificationConfiguration: MobileNotificationConfigurationDto? = null
        var trackCount: Int? = null
        var planSettings: ReadingPlanSettingsDto? = null
        // Holds one bit per constructor parameter and starts with all bits set. Reading optional
        // parameter n clears bit n, so a bit still set later tells the defaults constructor to use
        // that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    documentId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("documentId", "documentId", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                }
                2 -> {
                    sessions = listOfSessionDetailsDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sessions", "sessions", reader)
                }
                3 -> {
                    readingPlanKind = readingPlanKindAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("readingPlanKind", "readingPlanKind", reader)
                }
                4 -> {
                    isOwnPace = nullableBooleanAdapter.fromJson(reader)
                    // isOwnPace is parameter 4, so this clears bit 4 (0x10). An explicit JSON null
                    // also clears it, so the field keeps null instead of taking the default.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    isArchived = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    mobileNotificationConfiguration =
                        nullableMobileNotificationConfigurationDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    trackCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    planSettings = nullableReadingPlanSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // 0xfffffe0f is -1 with bits 4 to 8 (0x1f0) cleared, meaning all five optional keys were
        // present. For example, a document without trackCount leaves bit 7 set, gives the mask
        // 0xfffffe8f, and takes the reflective path.
        if (mask0 == 0xfffffe0f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReadingPlanDocumentDto(
                documentId = documentId ?:
                    throw Util.missingProperty("documentId", "documentId", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                sessions = sessions ?:
                    throw Util.missingProperty("sessions", "sessions", reader),
                readingPlanKind = readingPlanKind ?:
                    throw Util.missingProperty("readingPlanKind", "readingPlanKind", reader),
                isOwnPace = isOwnPace,
                isArchived = isArchived,
                mobileNotificationConfiguration = mobileNotificationConfiguration,
                trackCount = trackCount,
                planSettings = planSettings
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ReadingPlanDocumentDto> = this.constructorRef ?:
                ReadingPlanDocumentDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, List::class.java, ReadingPlanKind::class.java,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                MobileNotificationConfigurationDto::class.javaObjectType,
                Int::class.javaObjectType, ReadingPlanSettingsDto::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The arguments are the nine parameters, then the mask, where each set bit selects
            // that parameter's default, then null for the marker. Required fields are still
            // checked here because the mask covers only the optional ones.
            return localConstructor.newInstance(
                documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                sessions ?: throw Util.missingProperty("sessions", "sessions", reader),
                readingPlanKind ?:
                    throw Util.missingProperty("readingPlanKind", "readingPlanKind", reader),
                isOwnPace,
                isArchived,
                mobileNotificationConfiguration,
                trackCount,
                planSettings,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of being written as JSON null. Every field is written, and
     * whether null ones appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ReadingPlanDocumentDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value.documentId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("sessions")
        listOfSessionDetailsDtoAdapter.toJson(writer, value.sessions)
        writer.name("readingPlanKind")
        readingPlanKindAdapter.toJson(writer, value.readingPlanKind)
        writer.name("isOwnPace")
        nullableBooleanAdapter.toJson(writer, value.isOwnPace)
        writer.name("isArchived")
        nullableBooleanAdapter.toJson(writer, value.isArchived)
        writer.name("mobileNotificationConfiguration")
        nullableMobileNotificationConfigurationDtoAdapter.toJson(writer,
            value.mobileNotificationConfiguration)
        writer.name("trackCount")
        nullableIntAdapter.toJson(writer, value.trackCount)
        writer.name("planSettings")
        nullableReadingPlanSettingsDtoAdapter.toJson(writer, value.planSettings)
        writer.endObject()
    }

    /**
     * A capacity of 44 is the exact length of the result: 21 for the prefix, 22 for the type name
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ReadingPlanDocumentDto").append(')')
    }
}
