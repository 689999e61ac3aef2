/*
 * Converts between JSON objects and BookstoreSectionOutputDto for Moshi, using only the keys items
 * and next. fromJson reads the object once. It passes each known key to a nested adapter and
 * records in a bitmask which keys appeared. It then builds the result either directly or through a
 * cached reflective constructor that supplies defaults for missing keys. toJson writes both keys
 * in a fixed order through the same nested adapters.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookstoreSectionOutputDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BookstoreSectionOutputDto>() {
    /**
     * The order here fixes what selectName returns: 0 for items, 1 for next, and -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "next")
    private val nullableListOfBookstoreProductDtoAdapter: JsonAdapter<List<BookstoreProductDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookstoreProductDto::class.java),
            emptySet(), "items")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "next")

    /**
     * Holds the reflective constructor after its first lookup so later reads skip the search;
     * volatile so a reference stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<BookstoreSectionOutputDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BookstoreSectionOutputDto)"

    override fun fromJson(reader: JsonReader): BookstoreSectionOutputDto {
        var items: List<BookstoreProductDto>? = null
        var next: String? = null
        // Starts with every bit set, and reading a key clears its bit (items is bit 0, next is bit
        // 1); only items present gives -1 and ~1 = -2, both present give -4.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    items = nullableListOfBookstoreProductDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // -4 means both keys were read, even as explicit nulls, so the plain constructor needs no
        // defaults.
        if (mask0 == -4) {
            return BookstoreSectionOutputDto(
                items = items,
                next = next
            )
        }
        // Some properties were absent; let the defaults constructor fill them in.
        val localConstructor: Constructor<BookstoreSectionOutputDto> = this.constructorRef
            ?: BookstoreSectionOutputDto::class.java.getDeclaredConstructor(List::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Set bits in mask0 tell the constructor which parameters take their defaults; for -2 that
        // is next, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(items, next, mask0, null)
    }

    /**
     * Throws rather than writing null, so callers that need null output must wrap this adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: BookstoreSectionOutputDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfBookstoreProductDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
