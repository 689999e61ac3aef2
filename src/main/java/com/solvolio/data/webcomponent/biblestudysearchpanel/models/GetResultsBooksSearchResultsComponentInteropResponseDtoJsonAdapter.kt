/*
 * Converts GetResultsBooksSearchResultsComponentInteropResponseDto to and from JSON objects with
 * Moshi, passing each field to an element adapter taken from Moshi at construction. fromJson reads
 * keys in any order and records in a bit mask which optional fields arrived. If all six arrived it
 * calls the primary constructor; otherwise it calls the Kotlin defaults constructor through
 * reflection, cached in constructorRef. The options indices, when branches, mask bits and
 * constructor argument order all follow the property order, so adding or reordering a property
 * means changing all four together.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetResultsBooksSearchResultsComponentInteropResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetResultsBooksSearchResultsComponentInteropResponseDto>() {
    /**
     * A name's position in this list is what selectName returns, so "results" is 0 and
     * "onlineSourceFailed" is 6; an unknown key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("results", "hitsCount",
        "sectionsWithHitsCount", "resourcesCount", "hitsByResourceId", "next",
        "onlineSourceFailed")

    private val listOfResourceArticleSearchResultDtoAdapter:
            JsonAdapter<List<ResourceArticleSearchResultDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ResourceArticleSearchResultDto::class.java), emptySet(), "results")

    /**
     * One adapter serves all three count fields; Int::class.javaObjectType asks for the boxed type
     * so a JSON null can be read as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "hitsCount")

    private val nullableMapOfStringListOfSearchResultHitDtoAdapter:
            JsonAdapter<Map<String, List<SearchResultHitDto>>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Types.newParameterizedType(List::class.java, SearchResultHitDto::class.java)),
            emptySet(), "hitsByResourceId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "next")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "onlineSourceFailed")

    /**
     * Filled on the first reflective call and reused afterwards; if two threads miss at once, each
     * looks it up and the later write replaces the earlier one.
     */
    @Volatile
    private var constructorRef:
            Constructor<GetResultsBooksSearchResultsComponentInteropResponseDto>? = null

    override fun fromJson(reader: JsonReader):
            GetResultsBooksSearchResultsComponentInteropResponseDto {
        var results: List<ResourceArticleSearchResultDto>? = null
        var hitsCount: Int? = null
        var sectionsWithHitsCount: Int? = null
        var resourcesCount: Int? = null
        var hitsByResourceId: Map<String, List<SearchResultHitDto>>? = null
        var next: String? = null
        var onlineSourceFailed: Boolean? = null
        // Bit n stands for constructor parameter n; a set bit means "use the default". A branch
        // clears its bit when the key appears, even with a JSON null value. Bit 0 (results) is
        // never cleared because results has no default.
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
                    // Property is non-null in both the source and target types,
                    // so if the incoming value is null, we throw
                    results = listOfResourceArticleSearchResultDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("results", "results", reader)
                }
                1 -> {
                    hitsCount = nullableIntAdapter.fromJson(reader)
                    // -1 and 0xfffffffd leaves every bit set except bit 1. A repeated key
                    // overwrites the earlier value and clears the same bit again.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    sectionsWithHitsCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    resourcesCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    hitsByResourceId = nullableMapOfStringListOfSearchResultHitDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    onlineSourceFailed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff81 has bits 1 to 6 cleared, so this branch runs only when all six optional keys
        // were present. Example: a body without "next" leaves bit 5 set, mask0 becomes 0xffffffa1,
        // and the reflective branch runs instead.
        if (mask0 == 0xffffff81.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetResultsBooksSearchResultsComponentInteropResponseDto(
                results = results ?: throw Util.missingProperty("results", "results", reader),
                hitsCount = hitsCount,
                sectionsWithHitsCount = sectionsWithHitsCount,
                resourcesCount = resourcesCount,
                hitsByResourceId = hitsByResourceId,
                next = next,
                onlineSourceFailed = onlineSourceFailed
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: GetResultsBooksSearchResultsComponentInteropResponseDto::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Map::class.java, String::class.java,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // For each set mask bit, the defaults constructor ignores the value passed (null here)
            // and uses the declared default, which is null for every optional property. A missing
            // "results" throws before the call.
            return localConstructor.newInstance(
                results ?: throw Util.missingProperty("results", "results", reader),
                hitsCount,
                sectionsWithHitsCount,
                resourcesCount,
                hitsByResourceId,
                next,
                onlineSourceFailed,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter,
            value_: GetResultsBooksSearchResultsComponentInteropResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven names are written each time, in declaration order; the writer's serializeNulls
        // setting decides whether a null field is written as JSON null or dropped.
        writer.beginObject()
        writer.name("results")
        listOfResourceArticleSearchResultDtoAdapter.toJson(writer, value_.results)
        writer.name("hitsCount")
        nullableIntAdapter.toJson(writer, value_.hitsCount)
        writer.name("sectionsWithHitsCount")
        nullableIntAdapter.toJson(writer, value_.sectionsWithHitsCount)
        writer.name("resourcesCount")
        nullableIntAdapter.toJson(writer, value_.resourcesCount)
        writer.name("hitsByResourceId")
        nullableMapOfStringListOfSearchResultHitDtoAdapter.toJson(writer, value_.hitsByResourceId)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("onlineSourceFailed")
        nullableBooleanAdapter.toJson(writer, value_.onlineSourceFailed)
        writer.endObject()
    }

    /**
     * 77 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(77) {
        append("GeneratedJsonAdapter(").append("GetResultsBooksSearchResultsComponentInteropResponseDto").append(')')
    }
}
