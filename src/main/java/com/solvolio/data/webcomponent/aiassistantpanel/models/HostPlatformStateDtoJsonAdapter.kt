/*
 * Converts HostPlatformStateDto to and from JSON objects with Moshi, handing each property to a
 * child adapter that is obtained from the Moshi instance when this adapter is built. fromJson
 * reads keys in any order into local variables and records in a bit mask which defaultable
 * properties appeared. It then calls the primary constructor directly, or, when any defaultable
 * key was absent, a defaults constructor found by reflection and cached in constructorRef. Five
 * properties are required, and a missing key or an explicit JSON null for any of them ends parsing
 * with an exception. toJson writes all fourteen keys in a fixed order.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.lansavio.biblestudypanelcomponents.PanelActionDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.CollectionPickerConfigurationDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceCollectionDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HostPlatformStateDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HostPlatformStateDto>() {
    /**
     * Each name's position here is the index selectName returns, and the when branches in fromJson
     * match those indexes by number, so inserting or reordering names here means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aiCreditUsage",
            "contentZoom", "contentZoomOptions", "conversation", "isOffline", "isBeta",
            "isActivePanel", "panelActions", "availableAppActions", "preferences",
            "featureAvailability", "collection", "collectionPickerConfiguration", "isAppIdle")

    private val nullableAiCreditUsageDtoAdapter: JsonAdapter<AiCreditUsageDto?> =
            moshi.adapter(AiCreditUsageDto::class.java, emptySet(), "aiCreditUsage")

    /**
     * contentZoom is a required non-null Int, so it gets a plain Int adapter with no nullable
     * counterpart.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "contentZoom")

    /**
     * Int::class.javaObjectType makes the element type java.lang.Integer, because generic list
     * elements are always boxed.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "contentZoomOptions")

    private val nullableConversationIdDtoAdapter: JsonAdapter<ConversationIdDto?> =
            moshi.adapter(ConversationIdDto::class.java, emptySet(), "conversation")

    /**
     * This one adapter is shared by isOffline, isBeta, isActivePanel and isAppIdle, which are all
     * nullable Boolean properties.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isOffline")

    /**
     * Non-nullable adapters such as this one serve the required properties, whose nulls fromJson
     * rejects.
     */
    private val listOfPanelActionDtoAdapter: JsonAdapter<List<PanelActionDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PanelActionDto::class.java),
            emptySet(), "panelActions")

    private val nullableListOfAppActionKindAdapter: JsonAdapter<List<AppActionKind>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AppActionKind::class.java),
            emptySet(), "availableAppActions")

    private val preferencesDtoAdapter: JsonAdapter<PreferencesDto> =
            moshi.adapter(PreferencesDto::class.java, emptySet(), "preferences")

    private val nullableFeatureAvailabilityDtoAdapter: JsonAdapter<FeatureAvailabilityDto?> =
            moshi.adapter(FeatureAvailabilityDto::class.java, emptySet(), "featureAvailability")

    private val resourceCollectionDtoAdapter: JsonAdapter<ResourceCollectionDto> =
            moshi.adapter(ResourceCollectionDto::class.java, emptySet(), "collection")

    private val nullableCollectionPickerConfigurationDtoAdapter:
            JsonAdapter<CollectionPickerConfigurationDto?> =
                    moshi.adapter(CollectionPickerConfigurationDto::class.java, emptySet(),
            "collectionPickerConfiguration")

    @Volatile
    private var constructorRef: Constructor<HostPlatformStateDto>? = null

    /**
     * The capacity of 42 equals the result length: 21 characters of prefix, 20 of class name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("HostPlatformStateDto").append(')')
    }

    override fun fromJson(reader: JsonReader): HostPlatformStateDto {
        // Every property starts as null, so after the loop null means either absent or explicitly
        // null; for the defaultable properties, mask0 tells those two cases apart.
        var aiCreditUsage: AiCreditUsageDto? = null
        var contentZoom: Int? = null
        var contentZoomOptions: List<Int>? = null
        var conversation: ConversationIdDto? = null
        var isOffline: Boolean? = null
        var isBeta: Boolean? = null
        var isActivePanel: Boolean? = null
        var panelActions: List<PanelActionDto>? = null
        var availableAppActions: List<AppActionKind>? = null
        var preferences: PreferencesDto? = null
        var featureAvailability: FeatureAvailabilityDto? = null
        var collection: ResourceCollectionDto? = null
        var collectionPickerConfiguration: CollectionPickerConfigurationDto? = null
        var isAppIdle: Boolean? = null
        // mask0 starts with all 32 bits set, and bit n corresponds to constructor parameter n.
        // Reading a defaultable property clears its bit, so a bit still set afterwards tells the
        // defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array, so
                    // unrecognised keys do not fail parsing unless the reader is configured to
                    // fail on unknown names.
                    reader.skipValue()
                }
                0 -> {
                    aiCreditUsage = nullableAiCreditUsageDtoAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is JSON null, so an explicit
                    // null reaches the constructor instead of the default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    contentZoom = intAdapter.fromJson(reader)
                    if (contentZoom == null) {
                        // For a required property, an explicit null fails here right away, naming
                        // the property and the reader's path, instead of being reported later as
                        // missing.
                        throw Util.unexpectedNull("contentZoom", "contentZoom", reader)
                    }
                }
                2 -> {
                    contentZoomOptions = listOfIntAdapter.fromJson(reader)
                    if (contentZoomOptions == null) {
                        throw Util.unexpectedNull("contentZoomOptions", "contentZoomOptions",
                                reader)
                    }
                }
                3 -> {
                    conversation = nullableConversationIdDtoAdapter.fromJson(reader)
                    // Bit 3 matches conversation's position as the fourth constructor parameter;
                    // bits 1 and 2 belong to the required properties and are never cleared.
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    isOffline = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    isBeta = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    isActivePanel = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    panelActions = listOfPanelActionDtoAdapter.fromJson(reader)
                    if (panelActions == null) {
                        throw Util.unexpectedNull("panelActions", "panelActions", reader)
                    }
                }
                8 -> {
                    availableAppActions = nullableListOfAppActionKindAdapter.fromJson(reader)
                    // Bit 8 is availableAppActions; bit 7, for the required panelActions, stays
                    // set.
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    preferences = preferencesDtoAdapter.fromJson(reader)
                    if (preferences == null) {
                        throw Util.unexpectedNull("preferences", "preferences", reader)
                    }
                }
                10 -> {
                    featureAvailability = nullableFeatureAvailabilityDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    collection = resourceCollectionDtoAdapter.fromJson(reader)
                    if (collection == null) {
                        throw Util.unexpectedNull("collection", "collection", reader)
                    }
                }
                12 -> {
                    collectionPickerConfiguration =
                            nullableCollectionPickerConfigurationDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    isAppIdle = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
            }
        }
        // endObject consumes the closing brace, so the reader ends up positioned after this object
        // for any enclosing adapter.
        reader.endObject()
        // 0xffffca86 is the starting mask with the nine defaultable bits cleared (0, 3, 4, 5, 6,
        // 8, 10, 12 and 13, together 0x3579), so it matches only when every defaultable key was
        // read. For example, omitting isBeta leaves bit 5 set, which gives 0xffffcaa6 and takes
        // the reflective branch.
        if (mask0 == 0xffffca86.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return HostPlatformStateDto(
                    aiCreditUsage = aiCreditUsage,
                    contentZoom = contentZoom ?: throw Util.missingProperty("contentZoom",
                            "contentZoom", reader),
                    contentZoomOptions = contentZoomOptions ?: throw
                            Util.missingProperty("contentZoomOptions", "contentZoomOptions",
                            reader),
                    conversation = conversation,
                    isOffline = isOffline,
                    isBeta = isBeta,
                    isActivePanel = isActivePanel,
                    panelActions = panelActions ?: throw Util.missingProperty("panelActions",
                            "panelActions", reader),
                    availableAppActions = availableAppActions,
                    preferences = preferences ?: throw Util.missingProperty("preferences",
                            "preferences", reader),
                    featureAvailability = featureAvailability,
                    collection = collection ?: throw Util.missingProperty("collection",
                            "collection", reader),
                    collectionPickerConfiguration = collectionPickerConfiguration,
                    isAppIdle = isAppIdle
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // These types must match the defaults constructor exactly: the fourteen property
                // types in declaration order (primitive int for the non-null contentZoom, boxed
                // Boolean for the nullable flags, raw List for the three lists), then the int mask
                // and the marker type.
                localConstructor = HostPlatformStateDto::class.java.getDeclaredConstructor(
                        AiCreditUsageDto::class.java,
                        Int::class.javaPrimitiveType,
                        List::class.java,
                        ConversationIdDto::class.java,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        List::class.java,
                        List::class.java,
                        PreferencesDto::class.java,
                        FeatureAvailabilityDto::class.java,
                        ResourceCollectionDto::class.java,
                        CollectionPickerConfigurationDto::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // Arguments follow the same order as the lookup. Required properties still throw if
            // absent, mask0 tells the constructor which defaults to apply, and the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                    aiCreditUsage,
                    contentZoom ?: throw Util.missingProperty("contentZoom", "contentZoom",
                            reader),
                    contentZoomOptions ?: throw Util.missingProperty("contentZoomOptions",
                            "contentZoomOptions", reader),
                    conversation,
                    isOffline,
                    isBeta,
                    isActivePanel,
                    panelActions ?: throw Util.missingProperty("panelActions", "panelActions",
                            reader),
                    availableAppActions,
                    preferences ?: throw Util.missingProperty("preferences", "preferences",
                            reader),
                    featureAvailability,
                    collection ?: throw Util.missingProperty("collection", "collection", reader),
                    collectionPickerConfiguration,
                    isAppIdle,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: HostPlatformStateDto?) {
        if (value_ == null) {
            // Only a null top-level value is rejected here; null property values inside a non-null
            // object are written through their nullable adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order no matter what order they were read in, and
        // nullable properties are always named, so whether a null value appears in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("aiCreditUsage")
        nullableAiCreditUsageDtoAdapter.toJson(writer, value_.aiCreditUsage)
        writer.name("contentZoom")
        intAdapter.toJson(writer, value_.contentZoom)
        writer.name("contentZoomOptions")
        listOfIntAdapter.toJson(writer, value_.contentZoomOptions)
        writer.name("conversation")
        nullableConversationIdDtoAdapter.toJson(writer, value_.conversation)
        writer.name("isOffline")
        nullableBooleanAdapter.toJson(writer, value_.isOffline)
        writer.name("isBeta")
        nullableBooleanAdapter.toJson(writer, value_.isBeta)
        writer.name("isActivePanel")
        nullableBooleanAdapter.toJson(writer, value_.isActivePanel)
        writer.name("panelActions")
        listOfPanelActionDtoAdapter.toJson(writer, value_.panelActions)
        writer.name("availableAppActions")
        nullableListOfAppActionKindAdapter.toJson(writer, value_.availableAppActions)
        writer.name("preferences")
        preferencesDtoAdapter.toJson(writer, value_.preferences)
        writer.name("featureAvailability")
        nullableFeatureAvailabilityDtoAdapter.toJson(writer, value_.featureAvailability)
        writer.name("collection")
        resourceCollectionDtoAdapter.toJson(writer, value_.collection)
        writer.name("collectionPickerConfiguration")
        nullableCollectionPickerConfigurationDtoAdapter.toJson(writer,
                value_.collectionPickerConfiguration)
        writer.name("isAppIdle")
        nullableBooleanAdapter.toJson(writer, value_.isAppIdle)
        writer.endObject()
    }
}
