/*
 * Converts CounselingLecturesSectionOutputDto to and from a JSON object with the keys "items" and
 * "next", handing each value to a nested adapter taken once from the supplied Moshi. While
 * reading, fromJson records in a bitmask which keys appeared. If both appeared, it calls the
 * primary constructor. Otherwise it calls Kotlin's default-arguments constructor, found by
 * reflection and cached in constructorRef for later reads.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CounselingLecturesSectionOutputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CounselingLecturesSectionOutputDto>() {
    /**
     * The key order fixes what selectName returns: 0 for "items", 1 for "next", and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "next")

    /**
     * Declared nullable, so a JSON null here becomes a null items list rather than an error.
     */
    private val nullableListOfArticleItemGroupDtoAdapter: JsonAdapter<List<ArticleItemGroupDto>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ArticleItemGroupDto::class.java,
        ),
        emptySet<Annotation>(),
        "items",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(),
        "next",
    )

    @Volatile
    private var constructorRef: Constructor<CounselingLecturesSectionOutputDto>? = null

    override fun fromJson(reader: JsonReader): CounselingLecturesSectionOutputDto {
        // Starts with every bit set. Each known key clears its own bit: bit 0 for items and bit 1
        // for next.
        var _flag = -1
        var _items: List<ArticleItemGroupDto>? = null
        var _next: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // items
                0 -> {
                    _items = nullableListOfArticleItemGroupDtoAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, because the key was
                    // still present.
                    _flag = _flag and 0xfffffffe.toInt()
                }
                // next
                1 -> {
                    _next = nullableStringAdapter.fromJson(reader)
                    _flag = _flag and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next hasNext or
                    // selectName would land on the leftover value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The value 0xfffffffc means both bits were cleared. A body with only "items" leaves
        // 0xfffffffe and goes to the reflective path. There, the still-set bit 1 tells the
        // synthetic constructor to use next's default.
        if (_flag == 0xfffffffc.toInt()) {
            // All parameters specified in the Kotlin
            // constructor - just invoke it directly.
            return CounselingLecturesSectionOutputDto(
                _items,
                _next,
            )
        }

        // Reflectively invoke the constructor
        return (
            this.constructorRef ?: CounselingLecturesSectionOutputDto::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                // Caching means getDeclaredConstructor normally runs once per adapter instance.
                this.constructorRef = it
            }
        ).newInstance(
            _items,
            _next,
            _flag,
            /* DefaultConstructorMarker */ null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CounselingLecturesSectionOutputDto?,
    ): Unit {
        if (value_ == null) {
            // Only non-null values can be written here; nullSafe() wraps the adapter so that it
            // writes JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both names go to the writer on every call, in this fixed order, whether or not the
        // property is null.
        writer.name("items")
        nullableListOfArticleItemGroupDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }

    /**
     * The capacity 56 is the exact output length: 21 characters of prefix, 34 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(56) {
            append("GeneratedJsonAdapter(").append("CounselingLecturesSectionOutputDto").append(')')
        }
}
