/*
 * Converts FindBooksRequestDto to and from a JSON object with the optional string keys "query",
 * "language" and "next", all read and written through one shared nullable String adapter. fromJson
 * clears one mask bit for each key it reads. If all three keys were present, it calls the
 * constructor directly. Otherwise it calls Kotlin's default-argument constructor, cached after its
 * first reflective lookup, so absent keys take the class defaults.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes FindBooksRequestDto instances as JSON.
 */
public class FindBooksRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FindBooksRequestDto>() {
    /**
     * The order here fixes the selectName indices 0, 1 and 2, and so which mask bit each key
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("query", "language", "next")

    /**
     * The "query" argument only names the field in Moshi's messages; the same instance also reads
     * and writes language and next.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "query",
    )

    @Volatile
    private var constructorRef: Constructor<FindBooksRequestDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FindBooksRequestDto)"

    override fun fromJson(reader: JsonReader): FindBooksRequestDto {
        var ctorMask = -1

        var query: String? = null
        var language: String? = null
        var next: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their values; a repeated key
            // overwrites the earlier value, and its bit stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    query = nullableStringAdapter.fromJson(reader)
                    ctorMask = ctorMask and -2
                }
                1 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    ctorMask = ctorMask and -3
                }
                2 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    ctorMask = ctorMask and -5
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all three keys gives -1 and -2 and -3 and -5 = -8. Example: with only query and
        // next present the mask is -6, so bit 1 stays set and language gets its default through
        // the reflective constructor.
        return when (ctorMask) {
            -8 -> FindBooksRequestDto(
                query,
                language,
                next,
            )
            else -> {
                // Some properties were missing from the JSON; the synthetic constructor
                // fills them with their default values according to the mask.
                val localConstructorRef = this.constructorRef ?: FindBooksRequestDto::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }

                localConstructorRef.newInstance(
                    query,
                    language,
                    next,
                    ctorMask,
                    null,
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: FindBooksRequestDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        // Every key is written in constructor order; whether a null value appears in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("query")
        nullableStringAdapter.toJson(writer, value_.query)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
