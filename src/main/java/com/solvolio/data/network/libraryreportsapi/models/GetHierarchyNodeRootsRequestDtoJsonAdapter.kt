/*
 * Converts GetHierarchyNodeRootsRequestDto to and from a JSON object with Moshi, using only the
 * "language" key. fromJson reads that key through a string adapter, skips every other key, and
 * tracks in a bit mask whether "language" appeared. That mask decides between the plain
 * constructor and a reflected defaults constructor, which is cached after first use. toJson always
 * writes the "language" name followed by the adapter's output.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetHierarchyNodeRootsRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetHierarchyNodeRootsRequestDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("language")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "language")

    /**
     * Caches the reflected defaults constructor across calls. Volatile makes a stored value
     * visible to other threads; two threads may both look it up, and either result ends up stored.
     */
    @Volatile
    private var constructorRef: Constructor<GetHierarchyNodeRootsRequestDto>? = null

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("GetHierarchyNodeRootsRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetHierarchyNodeRootsRequestDto {
        var language: String? = null
        // All bits start set, meaning every field is still missing. Reading "language" clears bit
        // 0, so -1 becomes 0xfffffffe.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown keys are consumed name and value together, so extra fields in the
                    // payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask matches only when "language" was read, even as JSON null. In that case every
        // field has a value and no defaults are needed.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetHierarchyNodeRootsRequestDto(
                language = language,
            )
        } else {
            // Absent fields take their defaults through the synthetic defaults constructor.
            val localConstructor: Constructor<GetHierarchyNodeRootsRequestDto> =
                this.constructorRef ?:
                    GetHierarchyNodeRootsRequestDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Kotlin's defaults constructor takes the fields, then the mask, then a marker slot
            // passed as null. A set bit means the field takes its declared default. With no
            // "language" key, mask0 stays -1 and bit 0 is set.
            return localConstructor.newInstance(
                language,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetHierarchyNodeRootsRequestDto?) {
        if (value_ == null) {
            // A null top-level value is rejected here, so callers that may pass null must use the
            // nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
