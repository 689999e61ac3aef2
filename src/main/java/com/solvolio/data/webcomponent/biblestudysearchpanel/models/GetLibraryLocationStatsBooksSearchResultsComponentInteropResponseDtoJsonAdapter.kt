/*
 * Reads and writes a JSON object with three optional integer counts, "hitsCount",
 * "sectionsWithHitsCount" and "resourcesCount", as
 * GetLibraryLocationStatsBooksSearchResultsComponentInteropResponseDto. fromJson matches each key
 * by its index in options, reads the value through one shared nullable Int adapter and clears that
 * key's bit in a mask. After the object ends, the mask decides between the plain constructor and a
 * reflective defaults constructor that is cached once found. toJson writes the three properties
 * back in the same fixed key order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetLibraryLocationStatsBooksSearchResultsComponentInteropResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetLibraryLocationStatsBooksSearchResultsComponentInteropResponseDto>() {
    @Volatile
    private var constructorRef:
            Constructor<GetLibraryLocationStatsBooksSearchResultsComponentInteropResponseDto>? =
                null
    /**
     * selectName returns the position of a key in this list, so the order here must match the 0, 1
     * and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "hitsCount",
        "sectionsWithHitsCount",
        "resourcesCount"
    )

    /**
     * The boxed Integer type lets a JSON null read as Kotlin null, and this one instance serves
     * all three fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "hitsCount"
    )

    override fun toString(): String = buildString(90) {
        append("GeneratedJsonAdapter(").append("GetLibraryLocationStatsBooksSearchResultsComponentInteropResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader):
            GetLibraryLocationStatsBooksSearchResultsComponentInteropResponseDto {
        return reader.run {
            beginObject()
            var hitsCount: Int? = null
            var sectionsWithHitsCount: Int? = null
            var resourcesCount: Int? = null
            // A set bit i means parameter i was absent and should take its default, so starting at
            // -1 marks every parameter as absent.
            var mask0 = -1
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // hitsCount
                        hitsCount = nullableIntAdapter.fromJson(reader)
                        // A present key clears its bit even when its value is null, so an explicit
                        // null is passed on instead of the default.
                        mask0 = mask0 and 1.inv()
                    }
                    1 -> {
                        // sectionsWithHitsCount
                        sectionsWithHitsCount = nullableIntAdapter.fromJson(reader)
                        mask0 = mask0 and 2.inv()
                    }
                    2 -> {
                        // resourcesCount
                        resourcesCount = nullableIntAdapter.fromJson(reader)
                        mask0 = mask0 and 4.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // 0xFFFFFFF8 is -1 with the low three bits cleared, so this holds only when all three
            // keys appeared. For example, with only "hitsCount" present, mask0 is 0xFFFFFFFE, the
            // else branch runs, and the other two parameters take their defaults.
            if (mask0 == 0xFFFFFFF8.toInt()) {
                // All parameters with defaults are set, invoke the constructor directly
                GetLibraryLocationStatsBooksSearchResultsComponentInteropResponseDto(
                    hitsCount = hitsCount,
                    sectionsWithHitsCount = sectionsWithHitsCount,
                    resourcesCount = resourcesCount
                )
            } else {
                // Reflectively invoke the synthetic defaults constructor
                @Suppress("UNCHECKED_CAST")
                val localConstructor: Constructor<GetLibraryLocationStatsBooksSearchResultsComponentInteropResponseDto> =
                    this@GetLibraryLocationStatsBooksSearchResultsComponentInteropResponseDtoJsonAdapter.constructorRef
                        ?: GetLibraryLocationStatsBooksSearchResultsComponentInteropResponseDto::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this@GetLibraryLocationStatsBooksSearchResultsComponentInteropResponseDtoJsonAdapter.constructorRef = it }
                // The arguments are the three values, then the mask, then null for the marker
                // parameter that sets this constructor's signature apart from the public one.
                localConstructor.newInstance(
                    hitsCount,
                    sectionsWithHitsCount,
                    resourcesCount,
                    mask0,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter,
            value_: GetLibraryLocationStatsBooksSearchResultsComponentInteropResponseDto?) {
        // A null DTO is refused here, so callers that may pass null must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("hitsCount")
            nullableIntAdapter.toJson(writer, value_.hitsCount)
            name("sectionsWithHitsCount")
            nullableIntAdapter.toJson(writer, value_.sectionsWithHitsCount)
            name("resourcesCount")
            nullableIntAdapter.toJson(writer, value_.resourcesCount)
            endObject()
        }
    }
}
