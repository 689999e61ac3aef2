/*
 * Turns a RenderedMessageDto into a JSON object with the keys messageId, richTextXml and
 * plainText, and back again. fromJson accepts the keys in any order and records in a bit mask
 * which of the two nullable fields appeared. It then builds the object with the primary
 * constructor, or through reflection with a constructor that takes the mask and fills in defaults
 * for the fields that were absent.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RenderedMessageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RenderedMessageDto>() {
    /**
     * Positions here match the when branches in fromJson, so reordering these names changes which
     * variable each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("messageId", "richTextXml", "plainText")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "messageId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "richTextXml")

    /**
     * Looked up on first use of the reflective path; if two threads both look it up, the later
     * write replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<RenderedMessageDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RenderedMessageDto)"

    override fun fromJson(reader: JsonReader): RenderedMessageDto {
        var messageId: String? = null
        var richTextXml: String? = null
        var plainText: String? = null
        // All bits start set; reading richTextXml clears bit 1 and reading plainText clears bit 2,
        // while messageId has no bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here at once, but a missing key is caught only when the
                    // object is built; a repeated key overwrites the earlier value.
                    messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId", "messageId", reader)
                }
                1 -> {
                    richTextXml = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    plainText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property with a default value was present, so the primary constructor can be used.
        if (mask == -7) {
            // With both keys read, mask is -1 with 2 and 4 cleared, which is -7.
            return RenderedMessageDto(
                messageId = messageId ?: throw Util.missingProperty("messageId", "messageId", reader),
                richTextXml = richTextXml,
                plainText = plainText,
            )
        }
        // For example, if only plainText was read, mask is -5, so the set bit 1 tells this
        // constructor to use its own default for richTextXml.
        val constructor = constructorRef ?: RenderedMessageDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        return constructor.newInstance(messageId ?: throw Util.missingProperty("messageId", "messageId", reader), richTextXml, plainText, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: RenderedMessageDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageId")
        stringAdapter.toJson(writer, value.messageId)
        writer.name("richTextXml")
        nullableStringAdapter.toJson(writer, value.richTextXml)
        writer.name("plainText")
        nullableStringAdapter.toJson(writer, value.plainText)
        writer.endObject()
    }
}
