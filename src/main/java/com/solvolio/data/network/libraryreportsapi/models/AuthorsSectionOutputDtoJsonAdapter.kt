/*
 * Converts AuthorsSectionOutputDto to and from a JSON object with the keys items and next, passing
 * each value to an adapter fetched from Moshi at construction. While reading, a bit mask records
 * which keys appeared. When both appeared, the primary constructor is called directly. Otherwise a
 * reflected synthetic constructor receives the mask, so Kotlin fills the unset parameters with
 * their null defaults. Writing emits both keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthorsSectionOutputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthorsSectionOutputDto>() {

    /**
     * The key order here fixes the indices that selectName returns: 0 for items and 1 for next.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "items",
        "next"
    )

    private val itemsAdapter: JsonAdapter<List<AuthorInfoDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AuthorInfoDto::class.java), emptySet(), "items")

    private val nextAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "next")

    override fun toString(): String = "GeneratedJsonAdapter(${"AuthorsSectionOutputDto"})"

    override fun fromJson(reader: JsonReader): AuthorsSectionOutputDto {
        var items: List<AuthorInfoDto>? = null
        var next: String? = null
        // Starts with all bits set; each key seen clears its own bit, bit 0 for items and bit 1
        // for next.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = itemsAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    next = nextAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Clearing both bits turns -1 into -4, which means every parameter was supplied; for
        // example, an object with only items leaves -2 and takes the reflective path.
        return if (mask == -4) {
            AuthorsSectionOutputDto(items = items, next = next)
        } else {
            // The synthetic constructor takes both fields, the mask and a marker argument; it is
            // looked up once and cached, and concurrent first calls simply repeat the same lookup.
            val localConstructor = this.constructorRef ?: AuthorsSectionOutputDto::class.java.getDeclaredConstructor(
                List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(items, next, mask, null)
        }
    }

    /**
     * Volatile so that a constructor cached by one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<AuthorsSectionOutputDto>? = null

    override fun toJson(writer: JsonWriter, value_: AuthorsSectionOutputDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.name("next")
        nextAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
