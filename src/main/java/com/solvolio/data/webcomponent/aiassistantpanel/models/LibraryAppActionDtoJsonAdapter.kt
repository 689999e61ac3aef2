/*
 * Reads and writes LibraryAppActionDto as a JSON object with a single optional key, query, whose
 * value goes through Moshi's String adapter. fromJson skips unknown keys and records in mask0
 * whether query appeared. If it did, the constructor is called directly with the value read, which
 * may be an explicit null. Otherwise the defaults constructor, looked up once by reflection and
 * cached, supplies query's default.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LibraryAppActionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LibraryAppActionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("query")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "query")

    @Volatile
    private var constructorRef: Constructor<LibraryAppActionDto>? = null

    /**
     * The capacity of 41 is the result length: 21 prefix characters, 19 for the class name and the
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("LibraryAppActionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): LibraryAppActionDto {
        var query: String? = null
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
                    query = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 even for a JSON null makes an explicit null override the
                    // default.
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, so it matches only when the query key was read.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return LibraryAppActionDto(
                query
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The lookup asks for the String parameter, then the int mask, then the marker
                // type, which is the shape of the defaults constructor.
                localConstructor = LibraryAppActionDto::class.java.getDeclaredConstructor(
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // When the key was absent, mask0 is still -1, which keeps bit 0 set so the constructor
            // applies query's default; the null fills the marker parameter.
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
        // query is always named, so a null value is kept or dropped according to the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.query)
        writer.endObject()
    }
}
