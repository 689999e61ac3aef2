/*
 * Converts BooksSectionOutputDto to and from a JSON object with the keys items, next, views and
 * groups, each value handled by an adapter obtained once from the Moshi instance. Decoding marks
 * each key seen in a bit mask. When all four are present it uses the plain constructor; when any
 * is missing it uses a reflective constructor, cached in constructorRef, that fills the gaps with
 * the declared null defaults. Encoding always visits the four keys in the same order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BooksSectionOutputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BooksSectionOutputDto>() {
    /**
     * List order sets the selectName indices (items 0, next 1, views 2, groups 3) and so the mask
     * bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "items",
        "next",
        "views",
        "groups",
    )

    private val nullableListOfBooksSectionItemDtoAdapter:
        JsonAdapter<List<BooksSectionItemDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BooksSectionItemDto::class.java),
        emptySet(),
        "items",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "next",
    )

    private val nullableListOfSectionViewDtoAdapter:
        JsonAdapter<List<SectionViewDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SectionViewDto::class.java),
        emptySet(),
        "views",
    )

    private val nullableListOfBooksSectionGroupDtoAdapter:
        JsonAdapter<List<BooksSectionGroupDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BooksSectionGroupDto::class.java),
        emptySet(),
        "groups",
    )

    /**
     * Set lazily by the first incomplete object; Volatile publishes the reference to other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<BooksSectionOutputDto>? = null

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("BooksSectionOutputDto").append(')')
        }

    override fun fromJson(reader: JsonReader): BooksSectionOutputDto {
        reader.beginObject()
        // -1 sets every bit; each recognised key clears one of bits 0 to 3, whether its value is
        // null or not.
        var mask = -1
        var items: List<BooksSectionItemDto>? = null
        var next: String? = null
        var views: List<SectionViewDto>? = null
        var groups: List<BooksSectionGroupDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys and their values are discarded, so extra fields in the
                    // input do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    items = nullableListOfBooksSectionItemDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    views = nullableListOfSectionViewDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    groups = nullableListOfBooksSectionGroupDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // For {"next":"x","groups":null} the mask ends at 0xfffffff5, with bits 1 and 3 cleared,
        // so the reflective path runs.
        if (mask == 0xfffffff0.toInt()) {
            return BooksSectionOutputDto(
                items = items,
                next = next,
                views = views,
                groups = groups,
            )
        } else {
            val localConstructor: Constructor<BooksSectionOutputDto>? = this.constructorRef
            val constructorRef: Constructor<BooksSectionOutputDto> =
                if (localConstructor == null) {
                    val localConstructor2: Constructor<BooksSectionOutputDto> =
                        BooksSectionOutputDto::class.java.getDeclaredConstructor(
                            List::class.java, String::class.java, List::class.java,
                            List::class.java, Int::class.javaPrimitiveType!!,
                                Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                    this.constructorRef = localConstructor2
                    localConstructor2
                } else {
                    localConstructor
                }
            // Bits 0 and 2, still set in that example, make the constructor apply the null
            // defaults for items and views; the trailing null fills the marker parameter.
            return constructorRef.newInstance(items, next, views, groups, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BooksSectionOutputDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties still go through their adapters, so dropping or keeping those keys is up
        // to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("items")
        nullableListOfBooksSectionItemDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("views")
        nullableListOfSectionViewDtoAdapter.toJson(writer, value_.views)
        writer.name("groups")
        nullableListOfBooksSectionGroupDtoAdapter.toJson(writer, value_.groups)
        writer.endObject()
    }
}
