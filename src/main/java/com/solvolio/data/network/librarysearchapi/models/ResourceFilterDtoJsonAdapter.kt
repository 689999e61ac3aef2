/*
 * Converts ResourceFilterDto, which holds two optional strings and an optional string list, to and
 * from JSON with Moshi. Keys read in fromJson clear bits in mask0. If all three keys appeared, the
 * primary constructor is used; otherwise the cached default-argument constructor fills in the
 * absent ones. toJson writes the keys in the same order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ResourceFilterDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResourceFilterDto>() {
    /**
     * Indices 0 to 2 here match fromJson's branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "collection",
            "title",
            "resourceIds",
        )

    /**
     * Shared by collection and title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "collection",
        )
    /**
     * Built from List<String>, so each element goes through the String adapter.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "resourceIds",
        )

    @Volatile
    private var constructorRef: Constructor<ResourceFilterDto>? = null

    /**
     * Capacity 39 = 21 + 17 + 1 characters.
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("ResourceFilterDto").append(')')
        }

    override fun fromJson(reader: JsonReader): ResourceFilterDto {
        reader.beginObject()
        var collection: String? = null
        var title: String? = null
        var resourceIds: List<String>? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    collection = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // A JSON null list is stored as null rather than as an empty list.
                    resourceIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // With three fields, the all-present value is 0xFFFFFFF8, with only the low three bits
        // cleared.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            return ResourceFilterDto(
                collection,
                title,
                resourceIds,
            )
        } else {
            // Example: if only title is present, mask0 is 0xFFFFFFFD. Bits 0 and 2 stay set, so
            // collection and resourceIds take their null defaults. List::class.java is the erased
            // parameter type.
            val localConstructor =
                constructorRef ?: ResourceFilterDto::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                collection,
                title,
                resourceIds,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ResourceFilterDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // resourceIds is written through the list adapter as a JSON array of strings.
        writer.beginObject()
        writer.name("collection")
        nullableStringAdapter.toJson(writer, value_.collection)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("resourceIds")
        nullableListOfStringAdapter.toJson(writer, value_.resourceIds)
        writer.endObject()
    }
}
