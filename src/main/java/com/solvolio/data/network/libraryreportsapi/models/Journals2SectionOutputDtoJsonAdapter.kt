/*
 * Converts Journals2SectionOutputDto to and from JSON with Moshi. fromJson walks the object's keys
 * and matches each against options. It hands each value to the matching field adapter and records
 * in a bitmask which fields were read. toJson writes the four fields in a fixed order. The field
 * adapters come from the Moshi instance once, at construction, and the reflective defaults
 * constructor is looked up on first need and cached in constructorRef.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [Journals2SectionOutputDto].
 */
public class Journals2SectionOutputDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<Journals2SectionOutputDto>() {
    /**
     * Key order fixes the indices selectName returns: 0 subtitle, 1 articleList, 2 groups, 3
     * sorts; fromJson uses these for both its branches and its mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subtitle", "articleList",
        "groups", "sorts")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "subtitle")

    private val nullableArticleListDtoAdapter: JsonAdapter<ArticleListDto?> =
        moshi.adapter(ArticleListDto::class.java, emptySet(), "articleList")

    /**
     * List element types need a parameterized type so Moshi can resolve the element adapter; the
     * last argument names the field in error messages.
     */
    private val nullableListOfArticleListGroupDtoAdapter:
        JsonAdapter<List<ArticleListGroupDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArticleListGroupDto::class.java),
        emptySet(), "groups")

    private val nullableListOfArticleListSortDtoAdapter:
        JsonAdapter<List<ArticleListSortDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArticleListSortDto::class.java),
        emptySet(), "sorts")

    @Volatile
    private var constructorRef: Constructor<Journals2SectionOutputDto>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("Journals2SectionOutputDto").append(')')
    }

    override fun fromJson(reader: JsonReader): Journals2SectionOutputDto {
        var subtitle: String? = null
        var articleList: ArticleListDto? = null
        var groups: List<ArticleListGroupDto>? = null
        var sorts: List<ArticleListSortDto>? = null
        // A set bit means use the default: -1 starts with every bit set, and reading a key clears
        // its bit (1, 2, 4 or 8), even when the value is JSON null.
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
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    articleList = nullableArticleListDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    groups = nullableListOfArticleListGroupDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    sorts = nullableListOfArticleListSortDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                else -> { }
            }
        }
        reader.endObject()
        // Example: with only subtitle and groups present, the mask is -1 and ~1 and ~4 =
        // 0xfffffffa, so bits 2 and 8 stay set and the defaults constructor supplies articleList
        // and sorts.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Journals2SectionOutputDto(
                subtitle = subtitle,
                articleList = articleList,
                groups = groups,
                sorts = sorts
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Journals2SectionOutputDto> = this.constructorRef ?:
                Journals2SectionOutputDto::class.java.getDeclaredConstructor(String::class.java,
                ArticleListDto::class.java, List::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            localConstructor.newInstance(subtitle, articleList, groups, sorts, mask0, null)
        }
    }

    /**
     * Every field name is written, null or not; whether null fields appear in the output depends
     * on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Journals2SectionOutputDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("articleList")
        nullableArticleListDtoAdapter.toJson(writer, value_.articleList)
        writer.name("groups")
        nullableListOfArticleListGroupDtoAdapter.toJson(writer, value_.groups)
        writer.name("sorts")
        nullableListOfArticleListSortDtoAdapter.toJson(writer, value_.sorts)
        writer.endObject()
    }
}
