/*
 * Converts GetRecommendedBooksResponseDto to and from a JSON object with four keys, all handled by
 * one delegate adapter for RecommendedBooksDto. fromJson clears one bit of mask0 per key read.
 * With every key present it builds the object directly; otherwise it passes the mask to the
 * default-argument constructor, looked up reflectively and kept in constructorRef. toJson writes
 * the four keys in the same order as options.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetRecommendedBooksResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetRecommendedBooksResponseDto>() {
    /**
     * Indices returned by selectName follow this order: 0 readLater, 1 open, 2 frequentlyUsed, 3
     * recentlyUpdated.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("readLater",
            "open", "frequentlyUsed", "recentlyUpdated")

    /**
     * A single delegate serves all four properties because they share the type
     * RecommendedBooksDto?.
     */
    private val nullableRecommendedBooksDtoAdapter: JsonAdapter<RecommendedBooksDto?> =
            moshi.adapter(RecommendedBooksDto::class.java, emptySet(), "readLater")

    @Volatile
    private var constructorRef: Constructor<GetRecommendedBooksResponseDto>? = null

    /**
     * Capacity 52 equals 21 + 30 + 1 characters of the result.
     */
    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("GetRecommendedBooksResponseDto").append(')')
            }

    override fun fromJson(reader: JsonReader): GetRecommendedBooksResponseDto {
        var readLater_: RecommendedBooksDto? = null
        var open_: RecommendedBooksDto? = null
        var frequentlyUsed_: RecommendedBooksDto? = null
        var recentlyUpdated_: RecommendedBooksDto? = null
        // Starts with all bits set; bit n is cleared once the key at options index n is read, so
        // leftover set bits name the arguments needing defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    readLater_ = nullableRecommendedBooksDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    open_ = nullableRecommendedBooksDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    frequentlyUsed_ = nullableRecommendedBooksDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    recentlyUpdated_ = nullableRecommendedBooksDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with only readLater and open present, mask0 is -1 and 0xfffffffe and
        // 0xfffffffd, which is 0xfffffffc. That leaves bits 2 and 3 set, so frequentlyUsed and
        // recentlyUpdated take their declared default null.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are assigned, invoke the constructor directly.
            GetRecommendedBooksResponseDto(
                readLater = readLater_,
                open = open_,
                frequentlyUsed = frequentlyUsed_,
                recentlyUpdated = recentlyUpdated_
            )
        } else {
            // The parameter list (four properties, the Int mask, the marker type) must match the
            // arguments given to newInstance below. The result is cached after the first call.
            val localConstructor = this.constructorRef ?:
                GetRecommendedBooksResponseDto::class.java.getDeclaredConstructor(
                RecommendedBooksDto::class.java, RecommendedBooksDto::class.java,
                RecommendedBooksDto::class.java, RecommendedBooksDto::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
                }
            localConstructor.newInstance(
                readLater_,
                open_,
                frequentlyUsed_,
                recentlyUpdated_,
                mask0,
                null
            )
        }
    }

    /**
     * Null properties are still passed to the delegate, so whether their keys appear in the output
     * depends on the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value_: GetRecommendedBooksResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("readLater")
        nullableRecommendedBooksDtoAdapter.toJson(writer, value_.readLater)

        writer.name("open")
        nullableRecommendedBooksDtoAdapter.toJson(writer, value_.open)

        writer.name("frequentlyUsed")
        nullableRecommendedBooksDtoAdapter.toJson(writer, value_.frequentlyUsed)

        writer.name("recentlyUpdated")
        nullableRecommendedBooksDtoAdapter.toJson(writer, value_.recentlyUpdated)

        writer.endObject()
    }
}
