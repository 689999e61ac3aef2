/*
 * Converts JSON objects to and from BannerTemplateTextOnlyDto with Moshi's streaming reader and
 * writer. fromJson matches each key against a fixed options table and hands each value to a child
 * adapter for its type. It also keeps a bit mask of which optional properties appeared. Then it
 * either calls the constructor directly or, when an optional key was absent, calls Kotlin's
 * defaults constructor, found once by reflection and cached. toJson writes all four keys in a
 * fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BannerTemplateTextOnlyDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BannerTemplateTextOnlyDto>() {
    /**
     * selectName returns the position of the key in this list (0 to 3), or -1 for any other key,
     * so the order here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("buttonStyle", "callToAction", "messageText", "textColor")

    /**
     * Nullable adapter, so an explicit JSON null for buttonStyle is accepted and stored as null.
     */
    private val nullableBannerButtonStyleAdapter: JsonAdapter<BannerButtonStyle?> =
        moshi.adapter(
            BannerButtonStyle::class.java,
            emptySet(),
            "buttonStyle",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "callToAction")

    /**
     * Shared by messageText and textColor; it returns null for a JSON null, which fromJson turns
     * into an error because both fields are non-null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "messageText")

    /**
     * Caches the reflective defaults constructor after its first lookup. If two threads race, both
     * look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BannerTemplateTextOnlyDto>? = null

    override fun fromJson(reader: JsonReader): BannerTemplateTextOnlyDto {
        var buttonStyle: BannerButtonStyle? = null
        var callToAction: String? = null
        var messageText: String? = null
        var textColor: String? = null
        // Every bit starts set. Bit 0 stands for buttonStyle and bit 1 for callToAction, and a set
        // bit tells the defaults constructor to use that parameter's default value.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra server fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    buttonStyle = nullableBannerButtonStyleAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // replaces the default. A repeated key simply overwrites the earlier value.
                    mask = mask and (1.inv())
                }
                1 -> {
                    callToAction = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                // A JSON null for this required field throws at once, naming the field and the
                // reader's path.
                2 -> messageText =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "messageText",
                        "messageText",
                        reader,
                    )
                3 -> textColor =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "textColor",
                        "textColor",
                        reader,
                    )
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffc only when bits 0 and 1 are both cleared, meaning both
        // optional keys were present and no default is needed. If only buttonStyle came, the mask
        // is 0xfffffffe and the else branch runs.
        if (mask == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return BannerTemplateTextOnlyDto(
                buttonStyle = buttonStyle,
                callToAction = callToAction,
                messageText = messageText ?: throw Util.missingProperty("messageText", "messageText", reader),
                textColor = textColor ?: throw Util.missingProperty("textColor", "textColor", reader),
            )
        } else {
            // The parameter list is the four properties in declaration order, then the Int default
            // mask, then the marker type.
            val localConstructor: Constructor<BannerTemplateTextOnlyDto> =
                this.constructorRef ?: BannerTemplateTextOnlyDto::class.java.getDeclaredConstructor(
                    BannerButtonStyle::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Required fields are still checked before the call; the mask tells the constructor
            // which optional parameters to default, and the trailing null fills the marker slot.
            return localConstructor.newInstance(
                buttonStyle,
                callToAction,
                messageText ?: throw Util.missingProperty("messageText", "messageText", reader),
                textColor ?: throw Util.missingProperty("textColor", "textColor", reader),
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: BannerTemplateTextOnlyDto?,
    ) {
        // Null input is rejected here; nullable values must go through a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Nullable properties are handed to their adapters even when null; whether the key then
        // appears depends on the writer's serializeNulls setting.
        writer.name("buttonStyle")
        nullableBannerButtonStyleAdapter.toJson(writer, value_.buttonStyle)
        writer.name("callToAction")
        nullableStringAdapter.toJson(writer, value_.callToAction)
        writer.name("messageText")
        stringAdapter.toJson(writer, value_.messageText)
        writer.name("textColor")
        stringAdapter.toJson(writer, value_.textColor)
        writer.endObject()
    }

    /**
     * The capacity 47 is the exact output length: 21 characters of prefix, 25 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("BannerTemplateTextOnlyDto").append(')')
    }
}
