/*
 * Converts between JSON objects and LibraryAppActionDto for Moshi. fromJson reads the optional
 * query key and records in a bit mask whether it appeared. It then chooses the plain constructor
 * or a cached reflective default-arguments constructor. toJson always writes the query key.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LibraryAppActionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LibraryAppActionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("query")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "query")

    @Volatile
    private var constructorRef: Constructor<LibraryAppActionDto>? = null

    /**
     * Capacity 41 is the exact length: 21 for the prefix, 19 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("LibraryAppActionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): LibraryAppActionDto {
        var query: String? = null
        // Bits cleared here mark parameters that were present; set bits fall back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike the required fields in the other adapters, a JSON null here is stored
                    // as null.
                    query = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 0 is tracked, so -2 means query appeared. {"query":null} gives -2 and the plain
        // constructor. {} leaves -1 and goes reflective, where the declared default also yields
        // null.
        if (mask0 == -2) {
            return LibraryAppActionDto(
                query = query
            )
        } else {
            // The lookup needs the parameter types in order, then the int mask and the marker
            // type. The result is cached so later absent-query reads skip reflection.
            val localConstructor = constructorRef ?:
                    LibraryAppActionDto::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            return localConstructor.newInstance(
                query,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LibraryAppActionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        // Whether a null query appears in the output depends on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value_.query)
        writer.endObject()
    }
}
