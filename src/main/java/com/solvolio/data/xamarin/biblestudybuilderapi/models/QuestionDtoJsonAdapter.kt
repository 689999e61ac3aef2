/*
 * Reads and writes QuestionDto, where "id" and "text" are required strings and "blocksJson" is an
 * optional nullable string with a declared default of null. fromJson marks in mask0 whether
 * blocksJson was present. It uses the direct constructor when it was, and otherwise a cached
 * reflective call to Kotlin's synthetic defaults constructor. toJson writes all three keys,
 * passing a null blocksJson to the nullable adapter.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuestionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "blocksJson")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "blocksJson")

    @Volatile
    private var constructorRef: Constructor<QuestionDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(QuestionDto)"

    override fun fromJson(reader: JsonReader): QuestionDto {
        var id: String? = null
        var text: String? = null
        var blocksJson: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                            "text", reader)
                }
                2 -> {
                    blocksJson = nullableStringAdapter.fromJson(reader)
                    // blocksJson is the third constructor parameter, so bit 2 (value 4) is
                    // cleared: -1 becomes 0xfffffffb.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Bits 0 and 1 are never cleared, so this compares only the blocksJson bit:
        // {"id":"a","text":"b"} leaves -1 and takes the else branch, where blocksJson gets its
        // default of null.
        if (mask0 == 0xfffffffb.toInt()) {
            return QuestionDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                blocksJson = blocksJson
            )
        } else {
            val localConstructor: Constructor<QuestionDto> = this.constructorRef ?:
                    QuestionDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The required values are still checked before the reflective call, and the final null
            // fills the marker parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                text ?: throw Util.missingProperty("text", "text", reader),
                blocksJson,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: QuestionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("blocksJson")
        nullableStringAdapter.toJson(writer, value_.blocksJson)
        writer.endObject()
    }
}
