/*
 * Reads and writes SearchResultHitDto as a JSON object with the keys termId, offset, length and
 * context, passing each value to an adapter that Moshi supplies when this adapter is built.
 * fromJson collects the fields, in any order, into nullable locals and skips unknown keys. It then
 * builds the result in one of two ways: directly, or through a constructor found by reflection
 * when context was absent. mask0 records which of the two applies, and constructorRef caches the
 * reflected constructor between calls.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchResultHitDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchResultHitDto>() {
    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("termId", "offset",
            "length", "context")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "termId")

    /**
     * Shared by offset and length.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "offset")

    private val contextAdapter: JsonAdapter<SearchResultHitContextDto> =
        moshi.adapter(SearchResultHitContextDto::class.java, emptySet(), "context")

    /**
     * Volatile so that other threads see a constructor once one thread has found it. Concurrent
     * first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<SearchResultHitDto>? = null

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("SearchResultHitDto").append(')') }

    override fun fromJson(reader: JsonReader): SearchResultHitDto {
        reader.beginObject()
        var termId: String? = null
        var offset: Int? = null
        var length: Int? = null
        var context: SearchResultHitContextDto? = null
        // Starts with all bits set. Reading the context key, even with an explicit null, clears
        // only bit 3, so 0xfffffff7 means context was present.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // termId, offset and length reject a JSON null here and are checked for
                    // absence after the loop. A repeated key keeps its last value.
                    termId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termId",
                            "termId", reader)
                }
                1 -> {
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset",
                            "offset", reader)
                }
                2 -> length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length",
                    "length", reader)
                3 -> {
                    context = contextAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff7.toInt()) {
            return SearchResultHitDto(
                termId = termId ?: throw Util.missingProperty("termId", "termId", reader),
                offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
                length = length ?: throw Util.missingProperty("length", "length", reader),
                context = context
            )
        } else {
            // When context was absent, mask0 is still -1, so bit 3 stays set. Kotlin's
            // default-arguments constructor, with its trailing Int mask and marker, then uses
            // context's declared default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: SearchResultHitDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, SearchResultHitContextDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                termId ?: throw Util.missingProperty("termId", "termId", reader),
                offset ?: throw Util.missingProperty("offset", "offset", reader),
                length ?: throw Util.missingProperty("length", "length", reader),
                context, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchResultHitDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("termId")
        stringAdapter.toJson(writer, value_.termId)
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("length")
        intAdapter.toJson(writer, value_.length)
        // Every key, including context, is written, in the same order as options.
        writer.name("context")
        contextAdapter.toJson(writer, value_.context)
        writer.endObject()
    }
}
