/*
 * Converts ConverseStreamRequestDto to and from JSON with Moshi, handing each property to an
 * adapter built from the supplied Moshi instance. fromJson reads the seven known names in any
 * order and skips unknown ones. It also keeps a bit mask of which optional properties appeared.
 * When all of them appeared it calls the primary constructor; otherwise it calls the Kotlin
 * defaults constructor through reflection, so absent properties take their declared defaults.
 * settings is required and rejected when null or absent, and toJson writes all seven names in one
 * fixed order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConverseStreamRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConverseStreamRequestDto>() {
    /**
     * Name order fixes the indexes selectName returns in fromJson: 0 for conversationId through 6
     * for cumulative, and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "conversationId",
            "lastMessageId",
            "settings",
            "userMessage",
            "assistantMessage",
            "title",
            "cumulative",
        )

    /**
     * Shared by conversationId, lastMessageId and title; the trailing name only labels this lookup
     * in Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "conversationId",
        )

    /**
     * Typed non-null, yet a JSON null still reaches fromJson as null, which is why the result is
     * checked there.
     */
    private val conversationSettingsDtoAdapter: JsonAdapter<ConversationSettingsDto> =
        moshi.adapter(
            ConversationSettingsDto::class.java,
            emptySet(),
            "settings",
        )

    private val nullableMessageDtoAdapter: JsonAdapter<MessageDto?> =
        moshi.adapter(
            MessageDto::class.java,
            emptySet(),
            "userMessage",
        )

    /**
     * javaObjectType requests the boxed Boolean adapter, so a JSON null maps to null instead of
     * failing as a primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "cumulative",
        )

    @Volatile
    private var constructorRef: Constructor<ConverseStreamRequestDto>? = null

    /**
     * Capacity 46 is the exact length of the result: 21 for the prefix, 24 for the class name and
     * 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(").append("ConverseStreamRequestDto").append(')')
        }

    override fun fromJson(reader: JsonReader): ConverseStreamRequestDto {
        var conversationId: String? = null
        var lastMessageId: String? = null
        var settings: ConversationSettingsDto? = null
        var userMessage: MessageDto? = null
        var assistantMessage: MessageDto? = null
        var title: String? = null
        var cumulative: Boolean? = null

        // Every bit starts set, meaning use the default; reading a property clears its bit, so an
        // explicit JSON null also replaces the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    conversationId = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    lastMessageId = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // settings clears no bit because it is required; a JSON null throws here, while an
                // absent key is caught after the loop.
                2 -> {
                    settings =
                        this.conversationSettingsDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "settings",
                                "settings",
                                reader,
                            )
                }
                3 -> {
                    userMessage = this.nullableMessageDtoAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    assistantMessage = this.nullableMessageDtoAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    cumulative = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Bits 0x1, 0x2, 0x8, 0x10, 0x20 and 0x40 add up to 123, and clearing them from -1 leaves
        // -124, so this holds only when all six optional names appeared.
        if (mask == -124) {
            return ConverseStreamRequestDto(
                conversationId = conversationId,
                lastMessageId = lastMessageId,
                settings =
                    settings
                        ?: throw Util.missingProperty("settings", "settings", reader),
                userMessage = userMessage,
                assistantMessage = assistantMessage,
                title = title,
                cumulative = cumulative,
            )
        }
        // Parameters are the seven properties, then the int mask and a marker passed as null.
        // Example: with title absent, bit 0x20 stays set, the mask is -92, and title gets its
        // default.
        val localConstructor: Constructor<ConverseStreamRequestDto> =
            this.constructorRef ?: ConverseStreamRequestDto::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    ConversationSettingsDto::class.java,
                    MessageDto::class.java,
                    MessageDto::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            conversationId,
            lastMessageId,
            settings ?: throw Util.missingProperty("settings", "settings", reader),
            userMessage,
            assistantMessage,
            title,
            cumulative,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ConverseStreamRequestDto?,
    ) {
        // The adapter itself refuses null; wrapping it with nullSafe() writes JSON null instead of
        // reaching this throw.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written in options order, nulls included; whether a null name and
        // value appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("conversationId")
        this.nullableStringAdapter.toJson(writer, value.conversationId)
        writer.name("lastMessageId")
        this.nullableStringAdapter.toJson(writer, value.lastMessageId)
        writer.name("settings")
        this.conversationSettingsDtoAdapter.toJson(writer, value.settings)
        writer.name("userMessage")
        this.nullableMessageDtoAdapter.toJson(writer, value.userMessage)
        writer.name("assistantMessage")
        this.nullableMessageDtoAdapter.toJson(writer, value.assistantMessage)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value.title)
        writer.name("cumulative")
        this.nullableBooleanAdapter.toJson(writer, value.cumulative)
        writer.endObject()
    }
}
