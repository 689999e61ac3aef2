/*
 * Reads and writes GetAppMessagesResponseDto as a JSON object whose only known key is "messages",
 * a list of AppMessageDto handled by a list adapter from Moshi. The field has a null default, so
 * fromJson records in a bit mask whether the key appeared. It then calls the plain constructor
 * when the key was present. Otherwise it calls Kotlin's default-argument constructor, which is
 * found by reflection once and cached.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAppMessagesResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAppMessagesResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("messages")

    private val messagesAdapter: JsonAdapter<List<AppMessageDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AppMessageDto::class.java),
            emptySet(), "messages")

    @Volatile
    private var constructorRef: Constructor<GetAppMessagesResponseDto>? = null

    /**
     * Capacity 47 is 21 for the prefix, 25 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("GetAppMessagesResponseDto").append(')')
         }

    override fun fromJson(reader: JsonReader): GetAppMessagesResponseDto {
        var messages: List<AppMessageDto>? = null
        // Bit 0 set means messages has not been seen; -1 has every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    messages = messagesAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2; an explicit JSON null still counts as
                    // present and leaves messages null.
                    mask0 = mask0 and -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"messages":[]} ends with -2 and takes the direct call, while {} leaves -1 and
        // takes the reflective path.
        return if (mask0 == -2) {
            GetAppMessagesResponseDto(
                messages = messages
            )
        } else {
            // Kotlin's synthetic constructor takes the list, the mask and a marker, and bit 0 set
            // makes it apply the default for messages; with the volatile field, a race between
            // threads at worst repeats the lookup.
            val localConstructor: Constructor<GetAppMessagesResponseDto> =
                constructorRef ?: GetAppMessagesResponseDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            localConstructor.newInstance(
                messages,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetAppMessagesResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messages")
        messagesAdapter.toJson(writer, value_.messages)
        writer.endObject()
    }
}
