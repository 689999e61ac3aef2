/*
 * Converts ConverseStreamResponseDto to and from JSON with Moshi. fromJson matches six known names
 * and skips the rest, clearing one mask bit per property read. When all six were read it calls the
 * primary constructor; otherwise it reaches the defaults constructor through reflection and lets
 * the mask pick which arguments fall back to defaults. toJson writes all six names in a fixed
 * order and rejects a null value.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConverseStreamResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConverseStreamResponseDto>() {
    /**
     * Name order fixes selectName's return values: 0 for conversationId through 5 for status, and
     * -1 for unknown names.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "conversationId",
            "userMessageId",
            "assistantMessage",
            "title",
            "stopToken",
            "status",
        )

    /**
     * Shared by conversationId, userMessageId, title and stopToken; the trailing name only labels
     * the lookup in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "conversationId",
        )

    private val nullableMessageDtoAdapter: JsonAdapter<MessageDto?> =
        moshi.adapter(
            MessageDto::class.java,
            emptySet(),
            "assistantMessage",
        )

    private val nullableConversationStatusAdapter: JsonAdapter<ConversationStatus?> =
        moshi.adapter(
            ConversationStatus::class.java,
            emptySet(),
            "status",
        )

    @Volatile
    private var constructorRef: Constructor<ConverseStreamResponseDto>? = null

    /**
     * Capacity 47 equals 21 + 25 + 1, the length of the built string.
     */
    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("ConverseStreamResponseDto").append(')')
        }

    override fun fromJson(reader: JsonReader): ConverseStreamResponseDto {
        var conversationId: String? = null
        var userMessageId: String? = null
        var assistantMessage: MessageDto? = null
        var title: String? = null
        var stopToken: String? = null
        var status: ConversationStatus? = null

        // A set bit means the matching property was never read and should take its default; an
        // explicit JSON null still clears the bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    conversationId = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    userMessageId = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    assistantMessage = this.nullableMessageDtoAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    stopToken = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    status = this.nullableConversationStatusAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Bits 0x1 through 0x20 add up to 63, and -1 with them cleared is -64, so the primary
        // constructor runs only when all six names appeared.
        if (mask == -64) {
            return ConverseStreamResponseDto(
                conversationId = conversationId,
                userMessageId = userMessageId,
                assistantMessage = assistantMessage,
                title = title,
                stopToken = stopToken,
                status = status,
            )
        }
        // Example: with stopToken absent, bit 0x10 stays set, the mask becomes -48, and the
        // constructor applies stopToken's default.
        val localConstructor: Constructor<ConverseStreamResponseDto> =
            this.constructorRef ?: ConverseStreamResponseDto::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    MessageDto::class.java,
                    String::class.java,
                    String::class.java,
                    ConversationStatus::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            conversationId,
            userMessageId,
            assistantMessage,
            title,
            stopToken,
            status,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ConverseStreamResponseDto?,
    ) {
        // A null value throws here; wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in options order; whether a null name and value are emitted
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("conversationId")
        this.nullableStringAdapter.toJson(writer, value.conversationId)
        writer.name("userMessageId")
        this.nullableStringAdapter.toJson(writer, value.userMessageId)
        writer.name("assistantMessage")
        this.nullableMessageDtoAdapter.toJson(writer, value.assistantMessage)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value.title)
        writer.name("stopToken")
        this.nullableStringAdapter.toJson(writer, value.stopToken)
        writer.name("status")
        this.nullableConversationStatusAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
