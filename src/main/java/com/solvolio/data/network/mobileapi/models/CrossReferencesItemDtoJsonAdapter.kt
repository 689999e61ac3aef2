/*
 * Reads and writes CrossReferencesItemDto as a JSON object with Moshi. fromJson fills local
 * variables from the keys it recognizes and throws when a required string is null or missing. It
 * tracks in a bit mask whether the optional upsellMessage key appeared. Only when that key is
 * absent does it build the object through the cached reflective defaults constructor, so the null
 * default applies. toJson writes the three keys in declaration order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CrossReferencesItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CrossReferencesItemDto>() {
    /**
     * Key positions 0 to 2 in this list drive the when branches in fromJson; any other key yields
     * -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("compactRichText", "fullRichText", "upsellMessage")

    /**
     * Serves both compactRichText and fullRichText; a JSON null from it is turned into an error
     * because both are required.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "compactRichText")

    private val nullableUpsellMessageDtoAdapter: JsonAdapter<UpsellMessageDto?> =
        moshi.adapter(UpsellMessageDto::class.java, emptySet(), "upsellMessage")

    @Volatile
    private var constructorRef: Constructor<CrossReferencesItemDto>? = null

    override fun fromJson(reader: JsonReader): CrossReferencesItemDto {
        var compactRichText: String? = null
        var fullRichText: String? = null
        var upsellMessage: UpsellMessageDto? = null
        // Only bit 2 is used here, because upsellMessage is the third constructor parameter. A set
        // bit makes the defaults constructor substitute null for that parameter.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unrecognised keys and their whole values, including nested objects, are
                    // skipped.
                    reader.skipValue()
                }
                0 -> compactRichText =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "compactRichText",
                        "compactRichText",
                        reader,
                    )
                1 -> fullRichText =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fullRichText",
                        "fullRichText",
                        reader,
                    )
                2 -> {
                    upsellMessage = nullableUpsellMessageDtoAdapter.fromJson(reader)
                    // Cleared even for an explicit JSON null, since the property was still
                    // present; 4 is bit 2.
                    mask = mask and (4.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffffb is the starting mask with only bit 2 cleared, so this branch runs only when
        // upsellMessage appeared, and it calls the constructor directly.
        if (mask == 0xfffffffb.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return CrossReferencesItemDto(
                compactRichText = compactRichText
                    ?: throw Util.missingProperty(
                        "compactRichText",
                        "compactRichText",
                        reader,
                    ),
                fullRichText = fullRichText
                    ?: throw Util.missingProperty(
                        "fullRichText",
                        "fullRichText",
                        reader,
                    ),
                upsellMessage = upsellMessage,
            )
        } else {
            // Looks up the constructor taking the three properties, the Int mask and the marker
            // type, and stores it for later calls.
            val localConstructor: Constructor<CrossReferencesItemDto> =
                this.constructorRef ?: CrossReferencesItemDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    UpsellMessageDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Missing required strings throw before instantiation. Here the mask still has bit 2
            // set, so upsellMessage takes its default.
            return localConstructor.newInstance(
                compactRichText
                    ?: throw Util.missingProperty("compactRichText", "compactRichText", reader),
                fullRichText
                    ?: throw Util.missingProperty("fullRichText", "fullRichText", reader),
                upsellMessage,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CrossReferencesItemDto?,
    ) {
        if (value_ == null) {
            // Non-null only; nullable values need a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("compactRichText")
        stringAdapter.toJson(writer, value_.compactRichText)
        writer.name("fullRichText")
        stringAdapter.toJson(writer, value_.fullRichText)
        // Written even when null; the writer's serializeNulls setting decides whether the key
        // appears.
        writer.name("upsellMessage")
        nullableUpsellMessageDtoAdapter.toJson(writer, value_.upsellMessage)
        writer.endObject()
    }

    /**
     * 44 is the exact length of the output: 21 prefix characters, 22 for the class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CrossReferencesItemDto").append(')')
    }
}
