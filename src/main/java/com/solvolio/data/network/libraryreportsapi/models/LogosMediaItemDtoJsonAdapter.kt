/*
 * Reads and writes LogosMediaItemDto as a JSON object with a single "id" key. fromJson skips
 * unknown names and notes in a mask whether "id" appeared. If it did, the constructor is called
 * directly; if not, Kotlin's default-argument constructor is found once by reflection and cached,
 * so id takes its default. toJson always writes the "id" key.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LogosMediaItemDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<LogosMediaItemDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<LogosMediaItemDto>? = null

    /**
     * The capacity of 39 equals the length of "GeneratedJsonAdapter(LogosMediaItemDto)": 21 + 17 +
     * 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("LogosMediaItemDto")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): LogosMediaItemDto? {
        var id: String? = null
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
                    id = nullableStringAdapter.fromJson(reader)
                    // Assigns the cleared-bit value directly; with one property, this equals -1
                    // and ~1, so a repeated "id" leaves the same mask.
                    mask0 = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // The mask remains -1 only when "id" never appeared, and that case goes down the
        // reflective path.
        if (mask0 == 0xfffffffe.toInt()) {
            return LogosMediaItemDto(
                id
            )
        } else {
            val localConstructor: Constructor<LogosMediaItemDto> =
                this.constructorRef ?: LogosMediaItemDto::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // With bit 0 set, the synthetic constructor ignores the passed null id and uses the
            // property's default.
            return localConstructor.newInstance(
                id,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null value; a nullSafe() wrapper is needed to write null.
     */
    override fun toJson(writer: JsonWriter, value_: LogosMediaItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
