/*
 * Converts GetNearbyArticleHierarchyResponseDto to and from JSON with Moshi. The single articles
 * field is handed to a list adapter that Moshi resolves for ArticleDto elements. Reading walks the
 * object key by key, keeps the last articles value seen and skips any other key. It fails if
 * articles is null or absent. Writing emits an object with exactly the one articles key and
 * rejects a null DTO.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetNearbyArticleHierarchyResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetNearbyArticleHierarchyResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("articles")

  private val listOfArticleDtoAdapter: JsonAdapter<List<ArticleDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleDto::class.java),
      emptySet(), "articles")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("GetNearbyArticleHierarchyResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetNearbyArticleHierarchyResponseDto {
    var articles: List<ArticleDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null, as in {"articles": null}, throws here, while a repeated articles key
        // simply overwrites the earlier list.
        0 -> articles = listOfArticleDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("articles", "articles", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetNearbyArticleHierarchyResponseDto(
        articles = articles ?: throw
            Util.missingProperty("articles", "articles", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetNearbyArticleHierarchyResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articles")
    listOfArticleDtoAdapter.toJson(writer, value_.articles)
    writer.endObject()
  }
}
