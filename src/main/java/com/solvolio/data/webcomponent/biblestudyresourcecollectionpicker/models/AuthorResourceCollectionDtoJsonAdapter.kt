/*
 * Converts AuthorResourceCollectionDto to and from JSON through Moshi, using string adapters
 * obtained from the Moshi instance passed in. Decoding walks the object once and records in a bit
 * mask which defaultable properties appeared. It then calls either the primary constructor or,
 * when one was left out, the Kotlin default-argument constructor, found by reflection and cached.
 * Encoding writes both properties in declaration order.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthorResourceCollectionDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<AuthorResourceCollectionDto>() {
    /**
     * The index in this list is what selectName returns, so author is 0 and displayTitle is 1, and
     * the when branches must match that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author", "displayTitle")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "author")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "displayTitle")

    /**
     * Holds the default-argument constructor after its first reflective lookup, so later decodes
     * skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<AuthorResourceCollectionDto>? = null

    /**
     * 21 characters for the prefix, 27 for the class name and 1 for the parenthesis make exactly
     * 49.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("AuthorResourceCollectionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthorResourceCollectionDto {
        var author: String? = null
        var displayTitle: String? = null
        // All bits start set; bit 1 is cleared once displayTitle is read, and a bit still set
        // tells the default-argument constructor to use that property's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside options are skipped together with their values, so extra JSON
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for author fails here at once; an absent author fails only
                // after the object ends.
                0 -> author = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("author", "author", reader)
                1 -> {
                    displayTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when displayTitle was present: {"author":"a","displayTitle":null} leaves
        // mask0 at 0xfffffffd and takes the direct call, while {"author":"a"} keeps -1 and falls
        // through.
        if (mask0 == 0xfffffffd.toInt()) {
            return AuthorResourceCollectionDto(
                author = author ?: throw Util.missingProperty("author", "author", reader),
                displayTitle = displayTitle
            )
        }
        // The looked-up constructor takes both properties, then the int mask and a marker slot,
        // which receives null.
        return (this.constructorRef
            ?: AuthorResourceCollectionDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it}).newInstance(
                author ?: throw Util.missingProperty("author", "author", reader),
                displayTitle,
                mask0,
                null
            )
    }

    override fun toJson(writer: JsonWriter, value_: AuthorResourceCollectionDto?) {
        // A null value is rejected; callers that need nullable output wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author")
        stringAdapter.toJson(writer, value_.author)
        writer.name("displayTitle")
        nullableStringAdapter.toJson(writer, value_.displayTitle)
        writer.endObject()
    }
}
