/*
 * Maps BooksSectionItemDto to and from a JSON object with optional node and book members, passing
 * each to the adapter Moshi supplies for that nested type. fromJson records in a bit mask which of
 * the two names appeared, skips any others, and uses the mask to choose between the direct
 * constructor and a cached default-argument constructor. Node objects carry lists of items, so
 * nested JSON can reach item objects again at deeper levels.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BooksSectionItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BooksSectionItemDto>() {
    @Volatile
    private var constructorRef: Constructor<BooksSectionItemDto>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("node", "book")

    private val nullableBooksSectionNodeItemDtoAdapter: JsonAdapter<BooksSectionNodeItemDto?> =
        moshi.adapter(BooksSectionNodeItemDto::class.java, emptySet(), "node")

    private val nullableBooksSectionBookItemDtoAdapter: JsonAdapter<BooksSectionBookItemDto?> =
        moshi.adapter(BooksSectionBookItemDto::class.java, emptySet(), "book")

    override fun toString(): String = "GeneratedJsonAdapter(${"BooksSectionItemDto"})"

    override fun fromJson(reader: JsonReader): BooksSectionItemDto {
        var node: BooksSectionNodeItemDto? = null
        var book: BooksSectionBookItemDto? = null
        // Bit 1 marks node as seen and bit 2 marks book; a JSON null still clears its bit, so the
        // explicit null is kept.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    node = nullableBooksSectionNodeItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    book = nullableBooksSectionBookItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1 and 2 cleared is -4. {"book":{}} gives -3, which takes the reflective
        // path so that node gets its null default.
        if (mask0 == -4) {
            return BooksSectionItemDto(
                node = node,
                book = book
            )
        } else {
            // Found once through getDeclaredConstructor and cached in constructorRef for later
            // objects that lack a field.
            val localConstructor: Constructor<BooksSectionItemDto> = this.constructorRef ?:
                    BooksSectionItemDto::class.java.getDeclaredConstructor(BooksSectionNodeItemDto::class.java,
                    BooksSectionBookItemDto::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                node,
                book,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Both names are written even when a member is null; the writer's serializeNulls setting
     * decides whether the null members reach the output.
     */
    override fun toJson(writer: JsonWriter, value_: BooksSectionItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("node")
        nullableBooksSectionNodeItemDtoAdapter.toJson(writer, value_.node)
        writer.name("book")
        nullableBooksSectionBookItemDtoAdapter.toJson(writer, value_.book)
        writer.endObject()
    }
}
