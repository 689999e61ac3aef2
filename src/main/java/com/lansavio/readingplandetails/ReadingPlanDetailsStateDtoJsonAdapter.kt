/*
 * Converts ReadingPlanDetailsStateDto to and from JSON with Moshi, handing each property to a
 * child adapter obtained once from the Moshi instance at construction. Reading walks the object
 * key by key and matches names against a prebuilt options table. It rejects explicit nulls for the
 * five required properties and records in a bit mask which of the ten nullable properties
 * appeared. When all ten appeared it calls the primary constructor; otherwise it calls the Kotlin
 * default-arguments constructor, found by reflection and cached, so absent properties take their
 * declared defaults. Writing emits all fifteen property names in a fixed order.
 */
package com.lansavio.readingplandetails

import com.lansavio.biblestudypanelcomponents.PanelActionDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [ReadingPlanDetailsStateDto].
 */
internal class ReadingPlanDetailsStateDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReadingPlanDetailsStateDto>() {

    /**
     * Positions in this table are the indices selectName returns: 0 is readingPlan and 14 is
     * isAdjustingReadingPlan. Reordering, inserting or removing a name shifts every branch in
     * fromJson and the mask bits tied to indices 5 to 14.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "readingPlan",
            "panelActions",
            "readingPlanActions",
            "apiActions",
            "resourceMetadata",
            "contentZoom",
            "contentZoomOptions",
            "previewModeInfo",
            "groupName",
            "isLinkCollaboration",
            "isPlanOwner",
            "isDuplicating",
            "duplicatedPlanLink",
            "externalErrorCount",
            "isAdjustingReadingPlan",
        )

    /**
     * The third argument names the property in Moshi's error text if no adapter can be built;
     * required properties get their own adapters, while nullable properties of the same type share
     * one.
     */
    private val readingPlanDocumentDtoAdapter: JsonAdapter<ReadingPlanDocumentDto> =
        moshi.adapter(
            ReadingPlanDocumentDto::class.java,
            emptySet(),
            "readingPlan",
        )

    private val listOfPanelActionDtoAdapter: JsonAdapter<List<PanelActionDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PanelActionDto::class.java,
            ),
            emptySet(),
            "panelActions",
        )

    private val listOfReadingPlanActionDtoAdapter: JsonAdapter<List<ReadingPlanActionDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ReadingPlanActionDto::class.java,
            ),
            emptySet(),
            "readingPlanActions",
        )

    private val listOfApiActionKindAdapter: JsonAdapter<List<ApiActionKind>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiActionKind::class.java,
            ),
            emptySet(),
            "apiActions",
        )

    private val listOfResourceMetadataDtoAdapter: JsonAdapter<List<ResourceMetadataDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ResourceMetadataDto::class.java,
            ),
            emptySet(),
            "resourceMetadata",
        )

    /**
     * Shared by contentZoom and externalErrorCount; the boxed Integer type lets it carry JSON
     * null, and the name passed here serves only the error text.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "contentZoom",
        )

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Int::class.javaObjectType,
            ),
            emptySet(),
            "contentZoomOptions",
        )

    private val nullablePreviewModeInfoDtoAdapter: JsonAdapter<PreviewModeInfoDto?> =
        moshi.adapter(
            PreviewModeInfoDto::class.java,
            emptySet(),
            "previewModeInfo",
        )

    /**
     * Shared by groupName and duplicatedPlanLink.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "groupName",
        )

    /**
     * Shared by all four Boolean? properties: isLinkCollaboration, isPlanOwner, isDuplicating and
     * isAdjustingReadingPlan.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isLinkCollaboration",
        )

    /**
     * Holds the default-arguments constructor after the first fromJson that needs it, so later
     * reads skip the reflective lookup; volatile so a reference stored by one thread is seen by
     * others.
     */
    @Volatile
    private var constructorRef: Constructor<ReadingPlanDetailsStateDto>? = null

    /**
     * Identifies the adapter by the class it handles; 48 is only the builder's starting capacity.
     */
    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("ReadingPlanDetailsStateDto").append(')')
        }

    override fun fromJson(reader: JsonReader): ReadingPlanDetailsStateDto {
        // Starts with every bit set. Each optional property that is read clears its own bit, 1 shl
        // its option index (0x20 for index 5 up to 0x4000 for index 14), so a bit still set later
        // means the key was absent and the default applies. Bits 0 to 4 sit at the required
        // properties' indices and are never cleared.
        var mask = -1
        // Every local starts null, so after the loop a null required value means its key never
        // appeared; for optional values only the mask tells absence from an explicit null.
        var readingPlan: ReadingPlanDocumentDto? = null
        var panelActions: List<PanelActionDto>? = null
        var readingPlanActions: List<ReadingPlanActionDto>? = null
        var apiActions: List<ApiActionKind>? = null
        var resourceMetadata: List<ResourceMetadataDto>? = null
        var contentZoom: Int? = null
        var contentZoomOptions: List<Int>? = null
        var previewModeInfo: PreviewModeInfoDto? = null
        var groupName: String? = null
        var isLinkCollaboration: Boolean? = null
        var isPlanOwner: Boolean? = null
        var isDuplicating: Boolean? = null
        var duplicatedPlanLink: String? = null
        var externalErrorCount: Int? = null
        var isAdjustingReadingPlan: Boolean? = null

        // Throws if the next token is not an object, so a JSON array or primitive fails before any
        // field is read.
        reader.beginObject()

        loop@ while (reader.hasNext()) {
            // On a match selectName consumes the name; on -1 the name is still pending, which is
            // why the unknown-key branch skips both name and value. A repeated key is read again
            // and its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here fails at once with unexpectedNull, which names the key and
                    // the reader path, instead of later as a missing property.
                    readingPlan = readingPlanDocumentDtoAdapter.fromJson(reader)
                    if (readingPlan == null) {
                        throw Util.unexpectedNull(
                            "readingPlan",
                            "readingPlan",
                            reader,
                        )
                    }
                }
                1 -> {
                    panelActions = listOfPanelActionDtoAdapter.fromJson(reader)
                    if (panelActions == null) {
                        throw Util.unexpectedNull(
                            "panelActions",
                            "panelActions",
                            reader,
                        )
                    }
                }
                2 -> {
                    readingPlanActions = listOfReadingPlanActionDtoAdapter.fromJson(reader)
                    if (readingPlanActions == null) {
                        throw Util.unexpectedNull(
                            "readingPlanActions",
                            "readingPlanActions",
                            reader,
                        )
                    }
                }
                3 -> {
                    apiActions = listOfApiActionKindAdapter.fromJson(reader)
                    if (apiActions == null) {
                        throw Util.unexpectedNull(
                            "apiActions",
                            "apiActions",
                            reader,
                        )
                    }
                }
                4 -> {
                    resourceMetadata = listOfResourceMetadataDtoAdapter.fromJson(reader)
                    if (resourceMetadata == null) {
                        throw Util.unexpectedNull(
                            "resourceMetadata",
                            "resourceMetadata",
                            reader,
                        )
                    }
                }
                5 -> {
                    // Clearing bit 5 marks contentZoom as supplied even when its value is null, so
                    // an explicit null overrides the constructor default; if this is the only
                    // optional key, mask becomes -33.
                    contentZoom = nullableIntAdapter.fromJson(reader)
                    // null is a valid value for contentZoom, so don't throw if it is null
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    contentZoomOptions = nullableListOfIntAdapter.fromJson(reader)
                    // null is a valid value for contentZoomOptions, so don't throw if it is null
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    previewModeInfo = nullablePreviewModeInfoDtoAdapter.fromJson(reader)
                    // null is a valid value for previewModeInfo, so don't throw if it is null
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    groupName = nullableStringAdapter.fromJson(reader)
                    // null is a valid value for groupName, so don't throw if it is null
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    // Bit 9 (0x200) is this property's slot, matching its option index.
                    isLinkCollaboration = nullableBooleanAdapter.fromJson(reader)
                    // null is a valid value for isLinkCollaboration, so don't throw if it is null
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    isPlanOwner = nullableBooleanAdapter.fromJson(reader)
                    // null is a valid value for isPlanOwner, so don't throw if it is null
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    isDuplicating = nullableBooleanAdapter.fromJson(reader)
                    // null is a valid value for isDuplicating, so don't throw if it is null
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    duplicatedPlanLink = nullableStringAdapter.fromJson(reader)
                    // null is a valid value for duplicatedPlanLink, so don't throw if it is null
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    // Reuses the contentZoom adapter; bit 13 (0x2000) is this property's slot.
                    externalErrorCount = nullableIntAdapter.fromJson(reader)
                    // null is a valid value for externalErrorCount, so don't throw if it is null
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    isAdjustingReadingPlan = nullableBooleanAdapter.fromJson(reader)
                    // null is a valid value for isAdjustingReadingPlan, so don't throw if it is null
                    mask = mask and 0x4000.inv()
                }
                else -> Unit
            }
        }

        // Consumes the closing brace; required-property checks run only after the whole object has
        // been read.
        reader.endObject()

        // -32737 is -1 with bits 5 through 14 cleared (0x7FE0 = 32736), which happens only when
        // all ten optional keys appeared. Every argument is then known, and the primary
        // constructor runs without reflection. Missing even one, say groupName, leaves bit 8 set,
        // giving -32481, and the else branch runs.
        if (mask == -32737) {
            // Null checks for required values
            if (readingPlan == null) {
                // Reached only when the key never appeared, because an explicit null was already
                // rejected inside the loop.
                throw Util.missingProperty(
                    "readingPlan",
                    "readingPlan",
                    reader,
                )
            }

            if (panelActions == null) {
                throw Util.missingProperty(
                    "panelActions",
                    "panelActions",
                    reader,
                )
            }

            if (readingPlanActions == null) {
                throw Util.missingProperty(
                    "readingPlanActions",
                    "readingPlanActions",
                    reader,
                )
            }

            if (apiActions == null) {
                throw Util.missingProperty(
                    "apiActions",
                    "apiActions",
                    reader,
                )
            }

            if (resourceMetadata == null) {
                throw Util.missingProperty(
                    "resourceMetadata",
                    "resourceMetadata",
                    reader,
                )
            }

            // The null checks above smart-cast the required locals, so they pass as non-null
            // arguments.
            return ReadingPlanDetailsStateDto(
                readingPlan = readingPlan,
                panelActions = panelActions,
                readingPlanActions = readingPlanActions,
                apiActions = apiActions,
                resourceMetadata = resourceMetadata,
                contentZoom = contentZoom,
                contentZoomOptions = contentZoomOptions,
                previewModeInfo = previewModeInfo,
                groupName = groupName,
                isLinkCollaboration = isLinkCollaboration,
                isPlanOwner = isPlanOwner,
                isDuplicating = isDuplicating,
                duplicatedPlanLink = duplicatedPlanLink,
                externalErrorCount = externalErrorCount,
                isAdjustingReadingPlan = isAdjustingReadingPlan,
            )
        } else {
            // Signature of the synthetic constructor Kotlin generates for default arguments: the
            // fifteen property types, then an Int bit mask and a DefaultConstructorMarker. The
            // types must match exactly or getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ReadingPlanDetailsStateDto> =
                this.constructorRef
                    ?: ReadingPlanDetailsStateDto::class.java.getDeclaredConstructor(
                        ReadingPlanDocumentDto::class.java,
                        java.util.List::class.java,
                        java.util.List::class.java,
                        java.util.List::class.java,
                        java.util.List::class.java,
                        Int::class.javaObjectType,
                        java.util.List::class.java,
                        PreviewModeInfoDto::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        Int::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        // Concurrent first calls may each do the lookup; each stores the same
                        // constructor, so the last write is harmless.
                        this.constructorRef = it
                    }

            // Required properties are checked here too, because this branch runs whenever any
            // optional key is missing, whatever the required ones hold.
            if (readingPlan == null) {
                throw Util.missingProperty(
                    "readingPlan",
                    "readingPlan",
                    reader,
                )
            }

            if (panelActions == null) {
                throw Util.missingProperty(
                    "panelActions",
                    "panelActions",
                    reader,
                )
            }

            if (readingPlanActions == null) {
                throw Util.missingProperty(
                    "readingPlanActions",
                    "readingPlanActions",
                    reader,
                )
            }

            if (apiActions == null) {
                throw Util.missingProperty(
                    "apiActions",
                    "apiActions",
                    reader,
                )
            }

            if (resourceMetadata == null) {
                throw Util.missingProperty(
                    "resourceMetadata",
                    "resourceMetadata",
                    reader,
                )
            }

            // The mask tells the constructor which arguments to replace with their defaults, so
            // the null placeholders for absent optional properties are ignored where their bit is
            // set. The final null fills the marker slot.
            return localConstructor.newInstance(
                readingPlan,
                panelActions,
                readingPlanActions,
                apiActions,
                resourceMetadata,
                contentZoom,
                contentZoomOptions,
                previewModeInfo,
                groupName,
                isLinkCollaboration,
                isPlanOwner,
                isDuplicating,
                duplicatedPlanLink,
                externalErrorCount,
                isAdjustingReadingPlan,
                mask,
                null,
            )
        }
    }

    /**
     * Writes keys in the same order as the options table. For null values, whether JSON null is
     * emitted or the name is dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: ReadingPlanDetailsStateDto?,
    ) {
        // A null top-level value is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("readingPlan")
        readingPlanDocumentDtoAdapter.toJson(writer, value_.readingPlan)
        writer.name("panelActions")
        listOfPanelActionDtoAdapter.toJson(writer, value_.panelActions)
        writer.name("readingPlanActions")
        listOfReadingPlanActionDtoAdapter.toJson(writer, value_.readingPlanActions)
        writer.name("apiActions")
        listOfApiActionKindAdapter.toJson(writer, value_.apiActions)
        writer.name("resourceMetadata")
        listOfResourceMetadataDtoAdapter.toJson(writer, value_.resourceMetadata)
        writer.name("contentZoom")
        nullableIntAdapter.toJson(writer, value_.contentZoom)
        writer.name("contentZoomOptions")
        nullableListOfIntAdapter.toJson(writer, value_.contentZoomOptions)
        writer.name("previewModeInfo")
        nullablePreviewModeInfoDtoAdapter.toJson(writer, value_.previewModeInfo)
        writer.name("groupName")
        nullableStringAdapter.toJson(writer, value_.groupName)
        writer.name("isLinkCollaboration")
        nullableBooleanAdapter.toJson(writer, value_.isLinkCollaboration)
        writer.name("isPlanOwner")
        nullableBooleanAdapter.toJson(writer, value_.isPlanOwner)
        writer.name("isDuplicating")
        nullableBooleanAdapter.toJson(writer, value_.isDuplicating)
        writer.name("duplicatedPlanLink")
        nullableStringAdapter.toJson(writer, value_.duplicatedPlanLink)
        writer.name("externalErrorCount")
        nullableIntAdapter.toJson(writer, value_.externalErrorCount)
        writer.name("isAdjustingReadingPlan")
        nullableBooleanAdapter.toJson(writer, value_.isAdjustingReadingPlan)
        writer.endObject()
    }
}
