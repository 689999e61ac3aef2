/*
 * Converts Sermons2SectionArchivesOutputDto to and from JSON with three optional keys: an article
 * list object and lists of groups and sorts. The list adapters are built from parameterized List
 * types, so elements are decoded with their own type's adapter. fromJson records seen keys in a
 * bitmask and uses the plain constructor only when all three arrived. Otherwise it uses a cached
 * reflective default-argument constructor. toJson always writes all three keys.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Sermons2SectionArchivesOutputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Sermons2SectionArchivesOutputDto>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("articleList", "groups", "sorts")

    private val nullableArticleListDtoAdapter: JsonAdapter<ArticleListDto?> =
        moshi.adapter(ArticleListDto::class.java, emptySet(), "articleList")

    /**
     * Built from List<ArticleListGroupDto> so that array elements are decoded with the element
     * type's adapter.
     */
    private val nullableListOfArticleListGroupDtoAdapter:
        JsonAdapter<List<ArticleListGroupDto>?> =
            moshi.adapter(
                Types.newParameterizedType(List::class.java, ArticleListGroupDto::class.java),
                emptySet(),
                "groups",
            )

    private val nullableListOfArticleListSortDtoAdapter:
        JsonAdapter<List<ArticleListSortDto>?> =
            moshi.adapter(
                Types.newParameterizedType(List::class.java, ArticleListSortDto::class.java),
                emptySet(),
                "sorts",
            )

    @Volatile
    private var constructorRef: Constructor<Sermons2SectionArchivesOutputDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Sermons2SectionArchivesOutputDto)"

    override fun fromJson(reader: JsonReader): Sermons2SectionArchivesOutputDto {
        var articleList: ArticleListDto? = null
        var groups: List<ArticleListGroupDto>? = null
        var sorts: List<ArticleListSortDto>? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    articleList = nullableArticleListDtoAdapter.fromJson(reader)
                    // Bits 0, 1 and 2 stand for articleList, groups and sorts, matching the
                    // options order.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    groups = nullableListOfArticleListGroupDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    sorts = nullableListOfArticleListSortDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all three seen, the low three bits are cleared, giving 0xfffffff8. If only
        // articleList arrived the mask is 0xfffffffe, leaving bits 1 and 2 set so groups and sorts
        // take their defaults.
        return if (mask0 == 0xfffffff8.toInt()) {
            Sermons2SectionArchivesOutputDto(
                articleList = articleList,
                groups = groups,
                sorts = sorts,
            )
        } else {
            // Both list parameters are given as raw List because generic types are erased in the
            // constructor signature; the lookup result is cached in constructorRef.
            val localConstructor: Constructor<Sermons2SectionArchivesOutputDto> =
                this.constructorRef
                    ?: Sermons2SectionArchivesOutputDto::class.java.getDeclaredConstructor(
                        ArticleListDto::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The arguments follow the declared parameter order; mask0 tells which defaults apply
            // and the marker slot gets null.
            localConstructor.newInstance(
                articleList,
                groups,
                sorts,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Sermons2SectionArchivesOutputDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("articleList")
        nullableArticleListDtoAdapter.toJson(writer, value_.articleList)
        // Keys are written in the same order as the options table, with null values passed through
        // the nullable adapters.
        writer.name("groups")
        nullableListOfArticleListGroupDtoAdapter.toJson(writer, value_.groups)
        writer.name("sorts")
        nullableListOfArticleListSortDtoAdapter.toJson(writer, value_.sorts)
        writer.endObject()
    }
}
