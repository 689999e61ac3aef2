/*
 * Converts BibleStudyDocumentDto to and from JSON with Moshi. fromJson matches names against a
 * precomputed options table and records in a bit mask which of the four properties appeared. It
 * then calls either the primary constructor or the Kotlin default-argument constructor, which is
 * found by reflection once and cached. toJson writes all four properties in fixed order through
 * one shared nullable string adapter.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BibleStudyDocumentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BibleStudyDocumentDto>() {
    /**
     * The position of each name is the index selectName returns, 0 to 3, and must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "content", "metadata")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Volatile, so a constructor found by one thread is seen by others; threads racing on first
     * use may each look it up, with equal results.
     */
    @Volatile
    private var constructorRef: Constructor<BibleStudyDocumentDto>? = null

    override fun toString(): String {
        // 43 is the exact length of GeneratedJsonAdapter(BibleStudyDocumentDto): 21 + 21 + 1.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("BibleStudyDocumentDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): BibleStudyDocumentDto {
        var id: String? = null
        var title: String? = null
        var content: String? = null
        var metadata: String? = null
        // All bits start set, and each property read clears its bit, so a set bit means the name
        // was absent; an explicit JSON null still clears it.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    metadata = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }
            }
        }
        reader.endObject()
        // Example: an object with only id and title clears bits 0 and 1, giving 0xfffffffc, so
        // this test fails and content and metadata get their defaults below.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters are already set — use the fast path.
            return BibleStudyDocumentDto(
                id = id,
                title = title,
                content = content,
                metadata = metadata
            )
        } else {
            // At least one parameter is not set, fallback to the constructor
            val localConstructor: Constructor<BibleStudyDocumentDto> =
                this.constructorRef ?:
                BibleStudyDocumentDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // Set bits in the mask tell the synthetic constructor which arguments to replace with
            // defaults; the trailing null fills its marker parameter.
            return localConstructor.newInstance(
                id,
                title,
                content,
                metadata,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BibleStudyDocumentDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("metadata")
        nullableStringAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }
}
