/*
 * Reads and writes GetAIQuestionsComponentInteropRequestDto as a JSON object with a required
 * "reference" string and an optional, nullable "next" string. Only "next" has a default, so the
 * mask tracks just its bit. When "next" was read, the constructor is called directly; when it was
 * absent, the reflected default-argument constructor fills it in. On both paths, a null or missing
 * "reference" throws.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAIQuestionsComponentInteropRequestDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<GetAIQuestionsComponentInteropRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reference", "next")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "reference")

    /**
     * Nullable adapter, so an explicit null for "next" is kept rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "next")

    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(")
        append("GetAIQuestionsComponentInteropRequestDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): GetAIQuestionsComponentInteropRequestDto {
        var reference: String? = null
        var next: String? = null
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null reference throws here, before the rest of the object is
                    // read.
                    reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference", "reference",
                            reader)
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    // Assigned outright rather than cleared bit by bit, because bit 1 is the only
                    // tracked bit: -1 becomes 0xfffffffd.
                    mask = 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This holds only when "next" appeared, even with a null value, so no default is needed.
        if (mask == 0xfffffffd.toInt()) {
            return GetAIQuestionsComponentInteropRequestDto(
                    reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
                    next = next,
            )
        }
        @Suppress("UNCHECKED_CAST", "UncheckedCast")
        val localConstructor = this.constructorRef
        ?: GetAIQuestionsComponentInteropRequestDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Cached so that later reads with "next" absent skip the reflective lookup.
            this.constructorRef = it
        }
        // Example: {"reference":"x"} leaves the mask at -1, so bit 1 stays set and the constructor
        // supplies the default null for next.
        return localConstructor.newInstance(
                reference ?: throw Util.missingProperty("reference", "reference", reader),
                next,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetAIQuestionsComponentInteropRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reference")
        stringAdapter.toJson(writer, value_.reference)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<GetAIQuestionsComponentInteropRequestDto>? = null
}
