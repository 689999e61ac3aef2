/*
 * Converts between JSON objects and GetConversationsResponseDto for Moshi. fromJson reads the keys
 * conversations and next through delegate adapters that the constructor gets from the Moshi
 * instance. It then builds the DTO directly or, when next was absent, through a cached reflective
 * constructor. toJson writes both keys in a fixed order with the same delegates.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetConversationsResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetConversationsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("conversations", "next")

    private val listOfConversationDtoAdapter: JsonAdapter<List<ConversationDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ConversationDto::class.java),
        emptySet(), "conversations")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "next")

    @Volatile
    private var constructorRef: Constructor<GetConversationsResponseDto>? = null

    /**
     * Capacity 49 is the exact length: 21 for the prefix, 27 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("GetConversationsResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetConversationsResponseDto {
        var conversations: List<ConversationDto>? = null
        var next: String? = null
        // Bits cleared here mark parameters that were present; set bits fall back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of being stored, and a repeated key
                    // overwrites the earlier value.
                    conversations = listOfConversationDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("conversations", "conversations", reader)
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 1 (value 2) is tracked, so -3 means next was present. For example,
        // {"conversations":[],"next":null} gives -3 and the plain constructor.
        // {"conversations":[]} leaves -1 and takes the reflective branch, so next gets its
        // declared default.
        if (mask0 == -3) {
            return GetConversationsResponseDto(
                conversations = conversations ?:
                        throw Util.missingProperty("conversations", "conversations", reader),
                next = next
            )
        } else {
            // The synthetic default-arguments constructor takes the parameters plus the mask and a
            // marker. It is looked up once and cached in constructorRef, though concurrent first
            // calls may each look it up.
            val localConstructor = constructorRef ?:
                    GetConversationsResponseDto::class.java.getDeclaredConstructor(
                List::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                conversations ?: throw Util.missingProperty("conversations", "conversations",
                    reader),
                next,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetConversationsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conversations")
        listOfConversationDtoAdapter.toJson(writer, value_.conversations)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
