/*
 * Serializes BooksSearchResultsViewGroupByNoneDto, whose results field is a plain list of
 * ResourceArticleSearchResultDto, to and from JSON. Parsing fills three locals from the keys
 * results, next and missingCloudResults, drops unknown keys, and records in mask which of the two
 * optional keys appeared. The mask then decides how the object is built: if both keys were seen,
 * the constructor is called directly; if fewer were seen, the defaults constructor is called
 * reflectively after a single lookup that is kept in constructorRef. Writing emits results, next
 * and missingCloudResults in that order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BooksSearchResultsViewGroupByNoneDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BooksSearchResultsViewGroupByNoneDto>() {
    /**
     * The order of keys here fixes the indices 0 to 2 that fromJson's when checks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("results", "next",
        "missingCloudResults")

    private val listOfResourceArticleSearchResultDtoAdapter:
            JsonAdapter<List<ResourceArticleSearchResultDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ResourceArticleSearchResultDto::class.java), emptySet(), "results")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "next")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "missingCloudResults")

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("BooksSearchResultsViewGroupByNoneDto").append(')')
    }

    /**
     * Caches the reflective defaults constructor between calls; the volatile write makes it
     * visible across threads, and a racing duplicate lookup is harmless because both store the
     * same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BooksSearchResultsViewGroupByNoneDto>? = null

    override fun fromJson(reader: JsonReader): BooksSearchResultsViewGroupByNoneDto {
        var results1: List<ResourceArticleSearchResultDto>? = null
        var next1: String? = null
        var missingCloudResults1: Boolean? = null
        reader.beginObject()
        // All bits start set, meaning use defaults; reading next clears bit 1 and reading
        // missingCloudResults clears bit 2, while bit 0 for results is never touched.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // results
                    results1 = listOfResourceArticleSearchResultDtoAdapter.fromJson(reader)
                    // A JSON null for results fails immediately with unexpectedNull, while an
                    // absent key fails later with missingProperty.
                    if (results1 == null) {
                        throw Util.unexpectedNull("results", "results", reader)
                    }
                }

                1 -> {
                    // next
                    next1 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                
                2 -> {
                    // missingCloudResults
                    missingCloudResults1 = nullableBooleanAdapter.fromJson(reader)
                    // 0xfffffffb clears only bit 2 (value 4), marking missingCloudResults as
                    // supplied.
                    mask = mask and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if only next appears, mask is -1 & ~2 = 0xfffffffd, which differs from
        // 0xfffffff9, so the reflective path runs with bit 2 still set and missingCloudResults
        // takes its default.
        if (mask == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (results1 == null) {
                throw Util.missingProperty("results", "results", reader)
            }
            @Suppress("UNCHECKED_CAST")
            return BooksSearchResultsViewGroupByNoneDto(
                results1,
                next1,
                missingCloudResults1
            )
        }
        // Look up the synthetic defaults constructor once and cache it
        val localConstructor = this.constructorRef ?:
        BooksSearchResultsViewGroupByNoneDto::class.java.getDeclaredConstructor(
            List::class.java,
            String::class.java,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        if (results1 == null) {
            throw Util.missingProperty("results", "results", reader)
        }
        // The trailing mask and null marker complete the defaults constructor's signature, and the
        // bits still set in mask select defaults for next or missingCloudResults.
        return localConstructor.newInstance(
            results1,
            next1,
            missingCloudResults1,
            mask, /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BooksSearchResultsViewGroupByNoneDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        // Each element of results is written by the list adapter taken from Moshi, so how a single
        // result is serialized depends on that element adapter.
        listOfResourceArticleSearchResultDtoAdapter.toJson(writer, value_.results)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("missingCloudResults")
        nullableBooleanAdapter.toJson(writer, value_.missingCloudResults)
        writer.endObject()
    }
}
