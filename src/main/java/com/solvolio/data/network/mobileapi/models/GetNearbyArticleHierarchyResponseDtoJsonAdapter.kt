/*
 * Converts between JSON objects and GetNearbyArticleHierarchyResponseDto, whose one required
 * property is the "articles" list. Reading walks the object's names, hands the "articles" value to
 * a list adapter obtained from Moshi and skips every other name. Writing emits an object with just
 * that name. Both directions share listOfArticleDtoAdapter, which is built once in the
 * constructor.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetNearbyArticleHierarchyResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetNearbyArticleHierarchyResponseDto>() {
    /**
     * Matches only "articles", so selectName below yields 0 for it and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articles")

    /**
     * The parameterized List<ArticleDto> type lets Moshi pick an adapter for the list elements as
     * well as the list.
     */
    private val listOfArticleDtoAdapter: JsonAdapter<List<ArticleDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ArticleDto::class.java),
            emptySet(), "articles"
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"GetNearbyArticleHierarchyResponseDto"})"

    override fun fromJson(reader: JsonReader): GetNearbyArticleHierarchyResponseDto {
        var articles: List<ArticleDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated "articles" key overwrites the earlier value. An explicit null throws at
            // once rather than waiting for the missing-property check.
            when (reader.selectName(options)) {
                0 ->
                    articles =
                        listOfArticleDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "articles", "articles",
                                reader,
                            )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without "articles", such as {}, ends here with an exception. An empty array []
        // is accepted.
        return GetNearbyArticleHierarchyResponseDto(
            articles =
                articles ?: throw Util.missingProperty("articles", "articles", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GetNearbyArticleHierarchyResponseDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articles")
        listOfArticleDtoAdapter.toJson(writer, value_.articles)
        writer.endObject()
    }
}
