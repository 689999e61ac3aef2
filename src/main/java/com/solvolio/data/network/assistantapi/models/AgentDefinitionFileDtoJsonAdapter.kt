/*
 * Converts AgentDefinitionFileDto to and from JSON objects with the keys "path" and "text".
 * fromJson reads the keys in any order into locals and skips unknown keys. It records in _mask
 * which optional keys appeared, then builds the object either through the plain constructor or
 * through Kotlin's synthetic defaults constructor, which is looked up once by reflection and
 * cached in constructorRef. toJson writes both keys in a fixed order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentDefinitionFileDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AgentDefinitionFileDto>() {
    /**
     * Each name's index here is the value selectName returns, so this order must match the when
     * branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "path",
            "text",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "path")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "text")

    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("AgentDefinitionFileDto").append(')') }

    override fun fromJson(reader: JsonReader): AgentDefinitionFileDto {
        var path: String? = null
        var text: String? = null
        // All bits start set, meaning "use the default". Bit 1 (value 2) is cleared once "text" is
        // read, even when its value is JSON null.
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for path fails here with unexpectedNull, while an absent
                // path fails after the loop with missingProperty.
                0 -> {
                    // path
                    path =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "path",
                            "path",
                            reader,
                        )
                }

                1 -> {
                    // text
                    text = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffd only if "text" appeared, so every argument is known and the
        // plain constructor suffices.
        if (_mask == 0xfffffffd.toInt()) {
            return AgentDefinitionFileDto(
                path = path ?: throw Util.missingProperty("path", "path", reader),
                text = text,
            )
        } else {
            // Bits still set in the mask tell this constructor which parameters take their
            // declared defaults, and the trailing null fills the marker parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AgentDefinitionFileDto> =
                this.constructorRef ?: AgentDefinitionFileDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                path ?: throw Util.missingProperty("path", "path", reader),
                text,
                _mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AgentDefinitionFileDto?,
    ) {
        // Only non-null values are accepted; nullable values need the nullSafe wrapper named in
        // the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    /**
     * Volatile makes a cached constructor visible to other threads. Concurrent first calls may
     * each do the lookup, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<AgentDefinitionFileDto>? = null
}
