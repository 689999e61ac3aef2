/*
 * Turns a ShareConversationRequestDto into a JSON object and back again. assistant and
 * conversationId are required and must be non-null, while lastMessageId is optional. fromJson
 * tracks only whether the optional key appeared, then builds the object directly or through a
 * reflective constructor that fills in that field's default. toJson writes all three keys in a
 * fixed order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShareConversationRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ShareConversationRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("assistant", "conversationId", "lastMessageId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "assistant")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "lastMessageId")

    @Volatile
    private var constructorRef: Constructor<ShareConversationRequestDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ShareConversationRequestDto)"

    override fun fromJson(reader: JsonReader): ShareConversationRequestDto {
        var assistant: String? = null
        var conversationId: String? = null
        var lastMessageId: String? = null
        // Only bit 2, for lastMessageId, matters here; the two required fields have no defaults,
        // so their bits are never cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required field throws here, before the rest of the object
                    // is read.
                    assistant = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assistant", "assistant", reader)
                }
                1 -> {
                    conversationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId", "conversationId", reader)
                }
                2 -> {
                    lastMessageId = nullableStringAdapter.fromJson(reader)
                    // Sets the mask straight to -5, the value -1 takes with bit 2 cleared, so a
                    // repeated key gives the same result.
                    mask = -5
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property with a default value was present, so the primary constructor can be used.
        if (mask == -5) {
            return ShareConversationRequestDto(
                assistant = assistant ?: throw Util.missingProperty("assistant", "assistant", reader),
                conversationId = conversationId ?: throw Util.missingProperty("conversationId", "conversationId", reader),
                lastMessageId = lastMessageId,
            )
        }
        // Reached when lastMessageId was absent; mask stays -1, and the constructor uses the
        // declared null default.
        val constructor = constructorRef ?: ShareConversationRequestDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Arguments are evaluated left to right, so if both required keys are missing, the error
        // names assistant.
        return constructor.newInstance(assistant ?: throw Util.missingProperty("assistant", "assistant", reader), conversationId ?: throw Util.missingProperty("conversationId", "conversationId", reader), lastMessageId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ShareConversationRequestDto?) {
        if (value == null) {
            // Writing a top-level null needs the nullSafe() wrapper named in this message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assistant")
        stringAdapter.toJson(writer, value.assistant)
        writer.name("conversationId")
        stringAdapter.toJson(writer, value.conversationId)
        writer.name("lastMessageId")
        nullableStringAdapter.toJson(writer, value.lastMessageId)
        writer.endObject()
    }
}
