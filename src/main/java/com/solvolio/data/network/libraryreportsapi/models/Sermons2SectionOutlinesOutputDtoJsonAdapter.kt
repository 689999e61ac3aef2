/*
 * Maps Sermons2SectionOutlinesOutputDto to and from a JSON object with the keys "articleList" and
 * "groups", reading the latter as a list of ArticleListGroupDto through a parameterized-type
 * adapter. fromJson tracks the keys it has seen in a two-bit mask and uses the direct constructor
 * only when both appeared. Otherwise it calls the cached reflective defaults constructor so that
 * missing properties take the class defaults. toJson writes both keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Sermons2SectionOutlinesOutputDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Sermons2SectionOutlinesOutputDto>() {
    /**
     * The position of each name is the index selectName returns, matching branches 0 and 1 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleList", "groups")

    private val nullableArticleListDtoAdapter: JsonAdapter<ArticleListDto?> =
            moshi.adapter(ArticleListDto::class.java, emptySet(), "articleList")

    /**
     * Types.newParameterizedType builds List<ArticleListGroupDto>, so each element goes through
     * the ArticleListGroupDto adapter instead of being read as an untyped value.
     */
    private val nullableListOfArticleListGroupDtoAdapter:
            JsonAdapter<List<ArticleListGroupDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ArticleListGroupDto::class.java), emptySet(), "groups")

    @Volatile
    private var constructorRef: Constructor<Sermons2SectionOutlinesOutputDto>? = null

    /**
     * 54 is the exact length of the result, 21 + 32 + 1 characters.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("Sermons2SectionOutlinesOutputDto").append(')')
    }

    override fun fromJson(reader: JsonReader): Sermons2SectionOutlinesOutputDto {
        // Bit 0 tracks articleList and bit 1 tracks groups; -1 starts both as unseen.
        var mask0 = -1
        var articleList: ArticleListDto? = null
        var groups: List<ArticleListGroupDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name first keeps skipValue aligned with the value of the
                    // unknown key.
                    reader.skipValue()
                }
                0 -> {
                    articleList = nullableArticleListDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    groups = nullableListOfArticleListGroupDtoAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so null is passed through
                    // instead of the default.
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared; if only "groups" appears, mask0 is
        // 0xFFFFFFFE and the reflective path supplies the default articleList.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Sermons2SectionOutlinesOutputDto(
                    articleList = articleList,
                    groups = groups
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Sermons2SectionOutlinesOutputDto> =
                    this.constructorRef ?:
                    Sermons2SectionOutlinesOutputDto::class.java.getDeclaredConstructor(
                            ArticleListDto::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType!!,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            // mask0 tells the constructor which parameters to default, and the final null fills
            // the marker parameter.
            return localConstructor.newInstance(
                    articleList,
                    groups,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Sermons2SectionOutlinesOutputDto?) {
        // Null values are refused here, so nullable use needs a nullSafe wrapper around this
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("articleList")
        nullableArticleListDtoAdapter.toJson(writer, value_.articleList)
        writer.name("groups")
        nullableListOfArticleListGroupDtoAdapter.toJson(writer, value_.groups)
        writer.endObject()
    }
}
