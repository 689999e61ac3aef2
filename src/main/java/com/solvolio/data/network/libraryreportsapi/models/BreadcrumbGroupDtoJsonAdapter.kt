/*
 * Maps a JSON object with a single links key to BreadcrumbGroupDto and back for Moshi. fromJson
 * reads links through a list adapter and skips every other key. A one-bit mask then chooses
 * between the direct constructor and a cached reflective one that gives links its default when the
 * key is absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BreadcrumbGroupDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BreadcrumbGroupDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("links")
    private val nullableListOfLinkDtoAdapter: JsonAdapter<List<LinkDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LinkDto::class.java),
            emptySet(), "links")

    @Volatile
    private var constructorRef: Constructor<BreadcrumbGroupDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BreadcrumbGroupDto)"

    override fun fromJson(reader: JsonReader): BreadcrumbGroupDto {
        var links: List<LinkDto>? = null
        // -1 means links has not been seen yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    links = nullableListOfLinkDtoAdapter.fromJson(reader)
                    // Assigns -2 outright, which equals -1 with bit 0 cleared, so a repeated links
                    // key still leaves -2 while the later value replaces the earlier one.
                    mask0 = -2
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return BreadcrumbGroupDto(
                links = links
            )
        }
        // The property was absent; let the defaults constructor fill it in.
        val localConstructor: Constructor<BreadcrumbGroupDto> = this.constructorRef
            ?: BreadcrumbGroupDto::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // For an empty object {} mask0 is still -1, so bit 0 is set and the constructor uses the
        // default for links.
        return localConstructor.newInstance(links, mask0, null)
    }

    /**
     * A null value is rejected here instead of being written; wrap the adapter with nullSafe to
     * allow it.
     */
    override fun toJson(writer: JsonWriter, value_: BreadcrumbGroupDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("links")
        nullableListOfLinkDtoAdapter.toJson(writer, value_.links)
        writer.endObject()
    }
}
