/*
 * Reads and writes IsbnMetadataDto as a JSON object with title and authors keys. fromJson clears a
 * bit in mask0 for each key it meets. With both keys present it calls the primary constructor;
 * otherwise the reflective default-argument constructor, cached in constructorRef, lets the
 * missing properties take their null defaults. toJson always writes both keys, title first.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IsbnMetadataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IsbnMetadataDto>() {
    /**
     * selectName returns 0 for title and 1 for authors, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "authors")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "authors")

    @Volatile
    private var constructorRef: Constructor<IsbnMetadataDto>? = null

    /**
     * A capacity of 37 is the exact length: 21 for the prefix, 15 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("IsbnMetadataDto").append(')')
    }

    override fun fromJson(reader: JsonReader): IsbnMetadataDto {
        var title: String? = null
        var authors: List<String>? = null
        // Bit 0 clears when title is read and bit 1 when authors is read, even for a null value;
        // unknown keys leave mask0 unchanged.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    authors = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask0 mark parameters that take their default values.
        if (mask0 == 0xfffffffc.toInt()) {
            // Both keys were seen, so mask0 is 0xfffffffc and no default is needed.
            return IsbnMetadataDto(
                title = title,
                authors = authors
            )
        } else {
            // For example, JSON holding only title leaves mask0 at 0xfffffffe; bit 1 is still set,
            // so authors takes its default of null.
            val localConstructor: Constructor<IsbnMetadataDto> =
                this.constructorRef ?: IsbnMetadataDto::class.java.getDeclaredConstructor(
                        String::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(title, authors, mask0, null)
        }
    }

    /**
     * Throws on a null value; wrap the adapter with nullSafe() to allow one.
     */
    override fun toJson(writer: JsonWriter, value_: IsbnMetadataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("authors")
        nullableListOfStringAdapter.toJson(writer, value_.authors)
        writer.endObject()
    }
}
