/*
 * Converts a JSON object with keys raw, text and shorterText to and from ReferenceDto using Moshi.
 * fromJson reads the keys in any order into locals and fails if raw or text is null or absent. It
 * also tracks in a bit mask whether shorterText appeared. If shorterText appeared, the normal
 * constructor is called; otherwise a Kotlin defaults constructor is looked up by reflection,
 * cached in constructorRef, and passed the mask so it fills in shorterText's default. toJson
 * writes all three keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReferenceDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReferenceDto>() {

    /**
     * The index of each name here is what selectName returns, so this order must match the 0, 1
     * and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("raw", "text", "shorterText")

    /**
     * One non-null String adapter serves both raw and text.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "raw")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "shorterText")

    @Volatile
    private var constructorRef: Constructor<ReferenceDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReferenceDto)"

    override fun fromJson(reader: JsonReader): ReferenceDto? {
        reader.beginObject()
        // Starts with every bit set, meaning each defaulted parameter still takes its default; bit
        // 2 stands for shorterText, the third constructor parameter.
        var mask = -1
        var raw: String? = null
        var text: String? = null
        var shorterText: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                // If the key repeats, the last value wins; an explicit JSON null fails here with
                // unexpectedNull, while a key never seen fails after the loop with
                // missingProperty.
                raw = stringAdapter.fromJson(reader)
                if (raw == null) {
                    throw Util.unexpectedNull("raw", "raw", reader)
                }
            }
            1 -> {
                text = stringAdapter.fromJson(reader)
                if (text == null) {
                    throw Util.unexpectedNull("text", "text", reader)
                }
            }
            2 -> {
                shorterText = nullableStringAdapter.fromJson(reader)
                // This property has a default expression, set the mask
                mask = mask and 0xfffffffb.toInt()
            }
        }

        }
        reader.endObject()
        // Example: {"raw":"a","text":"b","shorterText":null} leaves mask at 0xfffffffb and takes
        // this branch; without the shorterText key the mask stays -1 and the else branch runs.
        if (mask == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReferenceDto(
                raw = raw ?: throw Util.missingProperty("raw", "raw", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                shorterText = shorterText
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ReferenceDto> = this.constructorRef ?:
                    ReferenceDto::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the defaults constructor which parameters to default, and the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(raw ?: throw Util.missingProperty("raw", "raw",
                    reader), text ?: throw Util.missingProperty("text", "text", reader),
                    shorterText, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReferenceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("raw")
        stringAdapter.toJson(writer, value_.raw)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        // A null shorterText goes through nullableStringAdapter; whether the key then appears in
        // the output depends on the writer's serializeNulls setting.
        writer.name("shorterText")
        nullableStringAdapter.toJson(writer, value_.shorterText)
        writer.endObject()
    }
}
