/*
 * Reads and writes SyntaxErrorDto with Moshi, where all three string fields are optional and
 * nullable. fromJson collects the keys that are present and clears one mask bit for each key it
 * sees. If all three keys appeared, it calls the constructor directly. Otherwise it uses the
 * cached synthetic default-argument constructor with the mask, so absent fields take their
 * defaults. Unknown keys are skipped, a repeated key keeps its last value, and toJson writes all
 * three fields in declaration order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SyntaxErrorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SyntaxErrorDto>() {

    /**
     * Holds the synthetic constructor, looked up on the first read that omits a field and reused
     * by later reads.
     */
    @Volatile
    private var constructorRef: Constructor<SyntaxErrorDto>? = null

    /**
     * These indices 0 to 2 drive the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "messageRichText", "suggestion")

    /**
     * A single nullable string adapter serves all three fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"SyntaxErrorDto"})"
    }

    override fun fromJson(reader: JsonReader): SyntaxErrorDto {
        @Suppress("JoinDeclarationAndAssignment")
        var code: String?
        @Suppress("JoinDeclarationAndAssignment")
        var messageRichText: String?
        @Suppress("JoinDeclarationAndAssignment")
        var suggestion: String?

        reader.beginObject()
        // Bits 0, 1 and 2 stand for code, messageRichText and suggestion, and each bit stays set
        // while its key is missing.
        var mask = -1
        code = null
        messageRichText = null
        suggestion = null
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue@loop
                }
                0 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null is kept rather
                    // than replaced by the default.
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    messageRichText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    suggestion = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // Since -1 & ~0x7 = -8, this branch runs only when all three keys were present. For
        // example, JSON containing only code leaves the mask at -2 and takes the reflective path.
        return if (mask == -8) {
            SyntaxErrorDto(
                code = code,
                messageRichText = messageRichText,
                suggestion = suggestion
            )
        } else {
            // Defaulted parameters were left unset, so use the synthetic constructor with the bit mask
            val localConstructor: Constructor<SyntaxErrorDto> = this.constructorRef
                ?: SyntaxErrorDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments are the three values, then the mask, then null for the marker
            // parameter.
            localConstructor.newInstance(
                code,
                messageRichText,
                suggestion,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SyntaxErrorDto?) {
        // A null DTO is rejected, so callers must wrap this adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)

        writer.name("messageRichText")
        nullableStringAdapter.toJson(writer, value_.messageRichText)

        writer.name("suggestion")
        nullableStringAdapter.toJson(writer, value_.suggestion)

        writer.endObject()
    }

}
