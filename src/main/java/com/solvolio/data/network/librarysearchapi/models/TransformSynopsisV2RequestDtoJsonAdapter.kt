/*
 * Reads and writes TransformSynopsisV2RequestDto as a JSON object with six keys. fromJson matches
 * each key to an index through options, decodes it with the adapter for its type and clears that
 * key's bit in mask0; unknown keys are skipped. If all six keys arrived, the primary constructor
 * is called. Otherwise the default-argument constructor is looked up once, cached and given the
 * mask. toJson writes all six keys in declaration order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransformSynopsisV2RequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransformSynopsisV2RequestDto>() {
    /**
     * This order fixes the indexes that selectName returns, from synopsis at 0 to
     * includeHyperlinksInCitations at 5, and bit n of mask0 belongs to index n.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "synopsis",
            "synopsisMessage",
            "conversation",
            "userLanguage",
            "citationFormatName",
            "includeHyperlinksInCitations",
        )

    private val nullableListOfSynopsisContentBlockDtoAdapter:
        JsonAdapter<List<SynopsisContentBlockDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SynopsisContentBlockDto::class.java,
            ),
            emptySet(),
            "synopsis",
        )

    /**
     * Declared as Any, so Moshi's object adapter decodes whatever JSON appears here into maps,
     * lists, strings, booleans or numbers as Double.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "synopsisMessage")

    private val nullableAssistantApiConversationIdDtoAdapter:
        JsonAdapter<AssistantApiConversationIdDto?> =
        moshi.adapter(
            AssistantApiConversationIdDto::class.java,
            emptySet(),
            "conversation",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userLanguage")

    /**
     * Uses the boxed Boolean class so that a JSON null can be held.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeHyperlinksInCitations")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; if two threads
     * race, both look it up and the reflection is only repeated.
     */
    @Volatile
    private var constructorRef: Constructor<TransformSynopsisV2RequestDto>? = null

    /**
     * Capacity 51 matches the text exactly: 21 characters of prefix, 29 of class name and the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(51) {
            append("GeneratedJsonAdapter(").append("TransformSynopsisV2RequestDto").append(')')
        }

    override fun fromJson(reader: JsonReader): TransformSynopsisV2RequestDto {
        var synopsis: List<SynopsisContentBlockDto>? = null
        var synopsisMessage: Any? = null
        var conversation: AssistantApiConversationIdDto? = null
        var userLanguage: String? = null
        var citationFormatName: String? = null
        var includeHyperlinksInCitations: Boolean? = null
        // Starts with every bit set; each decoded key clears its own bit, so a bit still set marks
        // a property left to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    synopsis = nullableListOfSynopsisContentBlockDtoAdapter.fromJson(reader)
                    // A key sent as JSON null still clears its bit and passes null explicitly; a
                    // repeated key overwrites the value and clears the same bit again.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    synopsisMessage = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    conversation = nullableAssistantApiConversationIdDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    userLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    citationFormatName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    includeHyperlinksInCitations = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                -1 -> {
                    // For an unknown key, both the name and its whole value, nested or not, are
                    // consumed so the reader stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with bits 0 to 5 cleared, so this holds only when all six keys arrived.
        // Example: if only synopsis and userLanguage are sent, mask0 becomes 0xfffffff6, and the
        // bits worth 2, 4, 16 and 32 stay set, so the constructor below fills those four
        // properties from their defaults.
        if (mask0 == 0xffffffc0.toInt()) {
            return TransformSynopsisV2RequestDto(
                synopsis = synopsis,
                synopsisMessage = synopsisMessage,
                conversation = conversation,
                userLanguage = userLanguage,
                citationFormatName = citationFormatName,
                includeHyperlinksInCitations = includeHyperlinksInCitations,
            )
        } else {
            // Parameter types must match the default-argument constructor exactly: the six
            // property types, then a primitive int mask, then the marker class.
            val localConstructor: Constructor<TransformSynopsisV2RequestDto> =
                this.constructorRef ?: TransformSynopsisV2RequestDto::class.java.getDeclaredConstructor(
                        List::class.java,
                        Any::class.java,
                        AssistantApiConversationIdDto::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                synopsis,
                synopsisMessage,
                conversation,
                userLanguage,
                citationFormatName,
                includeHyperlinksInCitations,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TransformSynopsisV2RequestDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        // Every key is written even when its value is null; whether the null pairs reach the
        // output depends on the writer's serializeNulls setting.
        writer.name("synopsis")
        nullableListOfSynopsisContentBlockDtoAdapter.toJson(writer, value_.synopsis)

        writer.name("synopsisMessage")
        nullableAnyAdapter.toJson(writer, value_.synopsisMessage)

        writer.name("conversation")
        nullableAssistantApiConversationIdDtoAdapter.toJson(writer, value_.conversation)

        writer.name("userLanguage")
        nullableStringAdapter.toJson(writer, value_.userLanguage)

        writer.name("citationFormatName")
        nullableStringAdapter.toJson(writer, value_.citationFormatName)

        writer.name("includeHyperlinksInCitations")
        nullableBooleanAdapter.toJson(writer, value_.includeHyperlinksInCitations)

        writer.endObject()
    }
}
