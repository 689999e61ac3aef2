/*
 * Serializes CounselingMonographsSectionOutputDto as a JSON object with "items" and "next", and
 * parses it back, delegating each value to a nested Moshi adapter. Parsing sets a bitmask of keys
 * found. When both keys are present, the primary constructor is called. When either is missing,
 * the Kotlin synthetic default-arguments constructor is called reflectively and kept in
 * constructorRef.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CounselingMonographsSectionOutputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CounselingMonographsSectionOutputDto>() {
    /**
     * The indices from selectName follow this order: "items" is 0 and "next" is 1; an unrecognized
     * key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "next")

    /**
     * Built for List<ArticleItemGroupDto> with no qualifier annotations, and nullable so JSON null
     * yields null.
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
    private var constructorRef: Constructor<CounselingMonographsSectionOutputDto>? = null

    override fun fromJson(reader: JsonReader): CounselingMonographsSectionOutputDto {
        // -1 has every bit set. The items key clears bit 0, and the next key clears bit 1.
        var _flag = -1
        var _items: List<ArticleItemGroupDto>? = null
        var _next: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // items
                0 -> {
                    _items = nullableListOfArticleItemGroupDtoAdapter.fromJson(reader)
                    // Cleared even for "items": null, since only the key's presence matters for
                    // defaults.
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
                    // Unknown keys are consumed whole so parsing can continue past them.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An empty object {} leaves the mask at -1. Both bits stay set, so the reflective
        // constructor uses the defaults for items and next.
        if (_flag == 0xfffffffc.toInt()) {
            // All parameters specified in the Kotlin
            // constructor - just invoke it directly.
            return CounselingMonographsSectionOutputDto(
                _items,
                _next,
            )
        }

        // Reflectively invoke the constructor
        return (
            this.constructorRef ?: CounselingMonographsSectionOutputDto::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                // After the first store, every later reflective read skips getDeclaredConstructor.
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
        value_: CounselingMonographsSectionOutputDto?,
    ): Unit {
        if (value_ == null) {
            // A null argument is refused; nullSafe() is the wrapper that turns it into JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The two names are emitted in this fixed order on every call, whatever their values.
        writer.name("items")
        nullableListOfArticleItemGroupDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }

    /**
     * 58 matches the result length: the 21-character prefix, the 36-character class name and the
     * ')'.
     */
    override fun toString(): String =
        buildString(58) {
            append("GeneratedJsonAdapter(").append("CounselingMonographsSectionOutputDto").append(')')
        }
}
