/*
 * Reads and writes ResourceArticleSearchResultDto as a JSON object through Moshi, passing each
 * property to an adapter that is obtained from the Moshi instance at construction. fromJson
 * collects the keys into locals and fails on a null or absent resource or article. It clears one
 * mask bit for each of the six defaulted properties it sees. If all six were present, it calls the
 * normal constructor; otherwise it calls a Kotlin defaults constructor, which is found by
 * reflection, cached in constructorRef, and handed the mask. toJson writes all eight keys in
 * declaration order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceArticleSearchResultDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResourceArticleSearchResultDto>() {

    /**
     * A name's position in this list is the index selectName returns, so reordering the names
     * requires reordering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resource", "article", "preview",
        "mediaThumbnails", "displayReference", "hitsCount", "summarizationTextRange",
        "resultRelevanceScore")

    private val resourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto> =
        moshi.adapter(ResourceInfoDto::class.java, emptySet(), "resource")

    private val articleDtoAdapter: JsonAdapter<ArticleDto> =
        moshi.adapter(ArticleDto::class.java, emptySet(), "article")

    private val nullableSearchResultPreviewDtoAdapter: JsonAdapter<SearchResultPreviewDto?> =
        moshi.adapter(SearchResultPreviewDto::class.java, emptySet(), "preview")

    /**
     * Built with Types.newParameterizedType so that each list element is decoded as a
     * MediaThumbnailDto.
     */
    private val nullableListOfMediaThumbnailDtoAdapter: JsonAdapter<List<MediaThumbnailDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MediaThumbnailDto::class.java),
            emptySet(), "mediaThumbnails")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "displayReference")

    /**
     * javaObjectType gives the boxed Integer, so a JSON null can be read; this one adapter is
     * shared by hitsCount and resultRelevanceScore.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "hitsCount")

    private val nullableSummarizationTextRangeDtoAdapter:
            JsonAdapter<SummarizationTextRangeDto?> = moshi.adapter(SummarizationTextRangeDto::class.java,
            emptySet(), "summarizationTextRange")

    @Volatile
    private var constructorRef: Constructor<ResourceArticleSearchResultDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ResourceArticleSearchResultDto)"

    override fun fromJson(reader: JsonReader): ResourceArticleSearchResultDto? {
        reader.beginObject()
        // Bits 2 to 7 stand for constructor parameters 3 to 8, preview through
        // resultRelevanceScore; a set bit means that parameter still takes its default.
        var mask = -1
        var resource: ResourceInfoDto? = null
        var article: ArticleDto? = null
        var preview: SearchResultPreviewDto? = null
        var mediaThumbnails: List<MediaThumbnailDto>? = null
        var displayReference: String? = null
        var hitsCount: Int? = null
        var summarizationTextRange: SummarizationTextRangeDto? = null
        var resultRelevanceScore: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                // A repeated key overwrites the earlier value; an explicit null fails here via
                // unexpectedNull, while an absent key fails after the loop via missingProperty.
                resource = resourceInfoDtoAdapter.fromJson(reader)
                if (resource == null) {
                    throw Util.unexpectedNull("resource", "resource", reader)
                }
            }
            1 -> {
                article = articleDtoAdapter.fromJson(reader)
                if (article == null) {
                    throw Util.unexpectedNull("article", "article", reader)
                }
            }
            2 -> {
                preview = nullableSearchResultPreviewDtoAdapter.fromJson(reader)
                // This property has a default expression, set the mask
                mask = mask and 0xfffffffb.toInt()
            }
            3 -> {
                mediaThumbnails = nullableListOfMediaThumbnailDtoAdapter.fromJson(reader)
                // This property has a default expression, set the mask
                mask = mask and 0xfffffff7.toInt()
            }
            4 -> {
                displayReference = nullableStringAdapter.fromJson(reader)
                // This property has a default expression, set the mask
                mask = mask and 0xffffffef.toInt()
            }
            5 -> {
                hitsCount = nullableIntAdapter.fromJson(reader)
                // This property has a default expression, set the mask
                mask = mask and 0xffffffdf.toInt()
            }
            6 -> {
                summarizationTextRange = nullableSummarizationTextRangeDtoAdapter.fromJson(reader)
                // This property has a default expression, set the mask
                mask = mask and 0xffffffbf.toInt()
            }
            7 -> {
                resultRelevanceScore = nullableIntAdapter.fromJson(reader)
                // This property has a default expression, set the mask
                mask = mask and 0xffffff7f.toInt()
            }
        }

        }
        reader.endObject()
        // 0xffffff03 is -1 with bits 2 to 7 cleared. Example: a body with only resource, article,
        // preview and hitsCount gives -1 & 0xfffffffb & 0xffffffdf = 0xffffffdb, so the else
        // branch runs and the constructor supplies the other four defaults, which in the data
        // class are all null.
        if (mask == 0xffffff03.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ResourceArticleSearchResultDto(
                resource = resource ?: throw Util.missingProperty("resource", "resource", reader),
                article = article ?: throw Util.missingProperty("article", "article", reader),
                preview = preview,
                mediaThumbnails = mediaThumbnails,
                displayReference = displayReference,
                hitsCount = hitsCount,
                summarizationTextRange = summarizationTextRange,
                resultRelevanceScore = resultRelevanceScore
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ResourceArticleSearchResultDto> = this.constructorRef ?:
                    ResourceArticleSearchResultDto::class.java.getDeclaredConstructor(
                            ResourceInfoDto::class.java,
                            ArticleDto::class.java,
                            SearchResultPreviewDto::class.java,
                            List::class.java, String::class.java,
                            Int::class.javaObjectType,
                            SummarizationTextRangeDto::class.java,
                            Int::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then the mask selects which
            // parameters to default and null fills the marker slot; the parameter types looked up
            // above must stay in step with the data class.
            return localConstructor.newInstance(resource ?: throw Util.missingProperty("resource",
                    "resource", reader), article ?: throw Util.missingProperty("article",
                    "article", reader), preview, mediaThumbnails, displayReference, hitsCount,
                    summarizationTextRange, resultRelevanceScore, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResourceArticleSearchResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resource")
        resourceInfoDtoAdapter.toJson(writer, value_.resource)
        writer.name("article")
        articleDtoAdapter.toJson(writer, value_.article)
        writer.name("preview")
        // Every key is written even when its value is null; with a writer whose serializeNulls
        // setting is off, Moshi drops null-valued names from the output.
        nullableSearchResultPreviewDtoAdapter.toJson(writer, value_.preview)
        writer.name("mediaThumbnails")
        nullableListOfMediaThumbnailDtoAdapter.toJson(writer, value_.mediaThumbnails)
        writer.name("displayReference")
        nullableStringAdapter.toJson(writer, value_.displayReference)
        writer.name("hitsCount")
        nullableIntAdapter.toJson(writer, value_.hitsCount)
        writer.name("summarizationTextRange")
        nullableSummarizationTextRangeDtoAdapter.toJson(writer, value_.summarizationTextRange)
        writer.name("resultRelevanceScore")
        nullableIntAdapter.toJson(writer, value_.resultRelevanceScore)
        writer.endObject()
    }
}
