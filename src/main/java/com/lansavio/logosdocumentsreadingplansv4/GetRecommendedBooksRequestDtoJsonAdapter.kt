/*
 * Converts GetRecommendedBooksRequestDto to and from a JSON object with four keys, using two
 * nullable delegate adapters taken from the Moshi instance at construction. Reading records in a
 * bitmask which keys appeared. When all four keys are present, it calls the public constructor.
 * Otherwise it calls the Kotlin default-argument constructor, found by reflection and cached in
 * constructorRef. Writing always emits the four keys in a fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetRecommendedBooksRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetRecommendedBooksRequestDto>() {
    /**
     * Key order fixes the indices selectName returns in fromJson: 0 openResourceIds, 1
     * recentlyUpdatedResourceIds, 2 language, 3 next.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("openResourceIds",
            "recentlyUpdatedResourceIds", "language", "next")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "openResourceIds")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "language")

    @Volatile
    private var constructorRef: Constructor<GetRecommendedBooksRequestDto>? = null

    /**
     * Capacity 51 is the exact result length: 21 + 29 + 1 characters.
     */
    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("GetRecommendedBooksRequestDto").append(')')
            }

    override fun fromJson(reader: JsonReader): GetRecommendedBooksRequestDto {
        var openResourceIds_: List<String>? = null
        var recentlyUpdatedResourceIds_: List<String>? = null
        var language_: String? = null
        var next_: String? = null
        // Every bit starts set, and each key read clears its own bit, so a bit still set means
        // that argument takes its default. A repeated key overwrites the earlier value and clears
        // the same bit again.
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
                    openResourceIds_ = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    recentlyUpdatedResourceIds_ = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    language_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    next_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: all four keys present clears bits 0 to 3, giving 0xfffffff0. With only language
        // present the mask is 0xfffffffb, so bits 0, 1 and 3 mark defaults. A key given as JSON
        // null still counts as present.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are assigned, invoke the constructor directly.
            GetRecommendedBooksRequestDto(
                openResourceIds = openResourceIds_,
                recentlyUpdatedResourceIds = recentlyUpdatedResourceIds_,
                language = language_,
                next = next_
            )
        } else {
            // The constructor is looked up once and cached. Its parameters are the four
            // properties, the Int mask and the marker type, and the trailing null passed to
            // newInstance fills the marker slot.
            val localConstructor = this.constructorRef ?:
                GetRecommendedBooksRequestDto::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
                }
            localConstructor.newInstance(
                openResourceIds_,
                recentlyUpdatedResourceIds_,
                language_,
                next_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetRecommendedBooksRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("openResourceIds")
        nullableListOfStringAdapter.toJson(writer, value_.openResourceIds)

        writer.name("recentlyUpdatedResourceIds")
        nullableListOfStringAdapter.toJson(writer, value_.recentlyUpdatedResourceIds)

        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)

        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)

        writer.endObject()
    }
}
