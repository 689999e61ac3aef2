/*
 * Converts FeatureAvailabilityDto to and from a JSON object with seven optional boolean flags and
 * a map from string keys to AccessLevel values. fromJson matches each name against options,
 * decodes the value with one of two delegate adapters and clears that field's bit in a mask;
 * unknown names are skipped. If every field was seen, the plain constructor runs. Otherwise the
 * Kotlin defaults constructor is looked up once, cached in constructorRef and called with the
 * mask. toJson always writes all eight names in a fixed order.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeatureAvailabilityDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeatureAvailabilityDto>() {
    /**
     * The position of each name here is the index selectName returns, so this list must stay in
     * step with the when branches 0 to 7 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("historySidebar",
        "nativePanelMenu", "contextAttachments", "subscriptionFreeTrial", "openSubscriptionPage",
        "conversationSharing", "canLinkToUpsell", "accessLevelByMode")

    /**
     * All seven boolean fields share this one adapter, which reads and writes JSON null as a
     * Kotlin null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "historySidebar")

    /**
     * The Map<String, AccessLevel> type token is built with Types, so keys and values are decoded
     * to their declared types.
     */
    private val nullableMapOfStringAccessLevelAdapter:
        JsonAdapter<Map<String, AccessLevel>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
        String::class.java, AccessLevel::class.java), emptySet(), "accessLevelByMode")

    @Volatile
    private var constructorRef: Constructor<FeatureAvailabilityDto>? = null

    /**
     * The capacity of 44 is the exact length: 21 characters for the prefix, 22 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("FeatureAvailabilityDto").append(')')
    }

    override fun fromJson(reader: JsonReader): FeatureAvailabilityDto {
        var historySidebar: Boolean? = null
        var nativePanelMenu: Boolean? = null
        var contextAttachments: Boolean? = null
        var subscriptionFreeTrial: Boolean? = null
        var openSubscriptionPage: Boolean? = null
        var conversationSharing: Boolean? = null
        var canLinkToUpsell: Boolean? = null
        var accessLevelByMode: Map<String, AccessLevel>? = null
        // mask0 starts with all 32 bits set, and bit n is cleared once field n is read. A field
        // whose value is JSON null still clears its bit, so a present null stays null instead of
        // taking the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> {
              historySidebar = nullableBooleanAdapter.fromJson(reader)
              mask0 = mask0 and 0x00000001.inv()
            }
            1 -> {
              nativePanelMenu = nullableBooleanAdapter.fromJson(reader)
              mask0 = mask0 and 0x00000002.inv()
            }
            2 -> {
              contextAttachments = nullableBooleanAdapter.fromJson(reader)
              mask0 = mask0 and 0x00000004.inv()
            }
            3 -> {
              subscriptionFreeTrial = nullableBooleanAdapter.fromJson(reader)
              mask0 = mask0 and 0x00000008.inv()
            }
            4 -> {
              openSubscriptionPage = nullableBooleanAdapter.fromJson(reader)
              mask0 = mask0 and 0x00000010.inv()
            }
            5 -> {
              conversationSharing = nullableBooleanAdapter.fromJson(reader)
              mask0 = mask0 and 0x00000020.inv()
            }
            6 -> {
              canLinkToUpsell = nullableBooleanAdapter.fromJson(reader)
              mask0 = mask0 and 0x00000040.inv()
            }
            7 -> {
              accessLevelByMode = nullableMapOfStringAccessLevelAdapter.fromJson(reader)
              mask0 = mask0 and 0x00000080.inv()
            }
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              // Both the unmatched name and its whole value, nested or not, are consumed, so the
              // loop resumes at the next name.
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // Only the low 8 bits track fields, so mask0 equals 0xFFFFFF00 exactly when all eight
        // names appeared. For example, a body holding only historySidebar and accessLevelByMode
        // leaves mask0 at 0xFFFFFF7E, which takes the reflective branch.
        if (mask0 == 0xFFFFFF00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FeatureAvailabilityDto(
                historySidebar = historySidebar,
                nativePanelMenu = nativePanelMenu,
                contextAttachments = contextAttachments,
                subscriptionFreeTrial = subscriptionFreeTrial,
                openSubscriptionPage = openSubscriptionPage,
                conversationSharing = conversationSharing,
                canLinkToUpsell = canLinkToUpsell,
                accessLevelByMode = accessLevelByMode
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FeatureAvailabilityDto> =
                this.constructorRef ?:
                FeatureAvailabilityDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
				        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
				        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
				        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
				        Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // Bits still set in mask0 tell the defaults constructor which parameters to replace
            // with their declared defaults; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                historySidebar,
                nativePanelMenu,
                contextAttachments,
                subscriptionFreeTrial,
                openSubscriptionPage,
                conversationSharing,
                canLinkToUpsell,
                accessLevelByMode,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws here rather than being written as JSON null; wrapping the adapter with
     * nullSafe() handles nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: FeatureAvailabilityDto?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All eight names are written each time, in this order; a null field is written as null or
        // dropped depending on the writer's serializeNulls setting.
        writer.name("historySidebar")
        nullableBooleanAdapter.toJson(writer, value_.historySidebar)
        writer.name("nativePanelMenu")
        nullableBooleanAdapter.toJson(writer, value_.nativePanelMenu)
        writer.name("contextAttachments")
        nullableBooleanAdapter.toJson(writer, value_.contextAttachments)
        writer.name("subscriptionFreeTrial")
        nullableBooleanAdapter.toJson(writer, value_.subscriptionFreeTrial)
        writer.name("openSubscriptionPage")
        nullableBooleanAdapter.toJson(writer, value_.openSubscriptionPage)
        writer.name("conversationSharing")
        nullableBooleanAdapter.toJson(writer, value_.conversationSharing)
        writer.name("canLinkToUpsell")
        nullableBooleanAdapter.toJson(writer, value_.canLinkToUpsell)
        writer.name("accessLevelByMode")
        nullableMapOfStringAccessLevelAdapter.toJson(writer, value_.accessLevelByMode)
        writer.endObject()
    }
}
