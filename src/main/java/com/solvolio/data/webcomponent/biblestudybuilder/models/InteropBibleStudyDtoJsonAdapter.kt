/*
 * Converts InteropBibleStudyDto to and from JSON with Moshi, using one nullable string adapter for
 * all four properties. fromJson records in a bitmask which keys appeared. Unless all four did, it
 * builds the object through a cached defaults constructor, so absent properties take their
 * declared null defaults. toJson writes the four keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InteropBibleStudyDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InteropBibleStudyDto>() {
    /**
     * The index order id, title, content, metadata must match the when branches 0 to 3 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "content",
            "metadata")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Capacity 42 is 21 for the prefix, 20 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("InteropBibleStudyDto").append(')') }

    override fun fromJson(reader: JsonReader): InteropBibleStudyDto {
        var id: String? = null
        var title: String? = null
        var content: String? = null
        var metadata: String? = null
        // Bits 0 to 3 track id, title, content and metadata; each is cleared when its key is read,
        // even with a null value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    metadata = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Seeing all four keys leaves 0xFFFFFFF0, the only case that calls the constructor
        // directly.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            return InteropBibleStudyDto(
                id = id,
                title = title,
                content = content,
                metadata = metadata
            )
        } else {
            // For example, with only title present mask0 is 0xFFFFFFFD, so bits 0, 2 and 3 tell
            // the defaults constructor to use the declared null for id, content and metadata.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<InteropBibleStudyDto> = this.constructorRef ?:
            InteropBibleStudyDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(id, title, content, metadata, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: InteropBibleStudyDto?) {
        // Rejects a null root; writing JSON null requires wrapping with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("metadata")
        nullableStringAdapter.toJson(writer, value.metadata)
        writer.endObject()
    }

    /**
     * Filled on the first read that misses any key and reused afterwards; volatile so other
     * threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<InteropBibleStudyDto>? = null
}
