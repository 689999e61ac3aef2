/*
 * Reads and writes StoreCategorySectionDto as a JSON object through Moshi; id is required, and
 * title, query and seeAllQuery are optional. fromJson reads keys in any order, skips unknown ones,
 * and clears a mask bit for each optional field it sees. When all three optional fields were seen
 * it calls the constructor directly. Otherwise it builds the object through the Kotlin defaults
 * constructor, which it looks up by reflection and keeps in constructorRef.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreCategorySectionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StoreCategorySectionDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "query", "seeAllQuery")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * Used for both query and seeAllQuery, since the two fields have the same type.
     */
    private val nullableStoreQueryDtoAdapter: JsonAdapter<StoreQueryDto?> = moshi.adapter(StoreQueryDto::class.java, emptySet(), "query")

    /**
     * Cached after the first reflective lookup, so later calls skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<StoreCategorySectionDto>? = null

    override fun toString(): String {
        return StringBuilder("GeneratedJsonAdapter(").let { sb ->
            sb.append("StoreCategorySectionDto")
            sb.append(')')
            sb
        }.toString()
    }

    override fun fromJson(reader: JsonReader): StoreCategorySectionDto {
        var id: String? = null
        var title: String? = null
        var query: StoreQueryDto? = null
        var seeAllQuery: StoreQueryDto? = null
        // Bits 1, 2 and 3 stand for title, query and seeAllQuery. Each bit is cleared when its key
        // is read, even if the value is null.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id
                    id = stringAdapter.fromJson(reader)
                    // A null id fails here; an absent id fails only after the whole object has
                    // been read.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    // title
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    // query
                    query = nullableStoreQueryDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    // seeAllQuery
                    seeAllQuery = nullableStoreQueryDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is every bit set except bits 1 to 3, meaning all three optional keys
        // appeared. For example, if only seeAllQuery is missing the mask is 0xfffffff9 and the
        // reflective path runs.
        if (mask == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return StoreCategorySectionDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title, // default: null
                query = query, // default: null
                seeAllQuery = seeAllQuery // default: null
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StoreCategorySectionDto> = this.constructorRef ?:
            StoreCategorySectionDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                StoreQueryDto::class.java,
                StoreQueryDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The mask tells the defaults constructor which of title, query and seeAllQuery to
            // replace with their declared defaults of null; the final null fills the marker
            // parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                title,
                query,
                seeAllQuery,
                mask,
                null
            )
        }
    }

    /**
     * Writes all four keys in a fixed order; a null DTO throws instead of becoming JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: StoreCategorySectionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("query")
        nullableStoreQueryDtoAdapter.toJson(writer, value_.query)
        writer.name("seeAllQuery")
        nullableStoreQueryDtoAdapter.toJson(writer, value_.seeAllQuery)
        writer.endObject()
    }
}
