/*
 * Serializes Journals2SectionInputDto to and from a JSON object with keys lensKind, next,
 * summarizationToken, groupKind and sortKind. The three kind-typed properties each get their own
 * adapter from the supplied Moshi, while next and summarizationToken share one nullable String
 * adapter. fromJson accepts keys in any order, ignores unknown ones and records the seen ones in a
 * bit mask. That mask decides between the primary constructor and a cached reflective one that
 * fills in defaults. toJson emits the five properties in declaration order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Journals2SectionInputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Journals2SectionInputDto>() {
    /**
     * Indexes 0 to 4 follow this list, and fromJson ties index n to mask bit 1 shl n, so
     * reordering the names means changing the branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lensKind", "next",
            "summarizationToken", "groupKind", "sortKind")

    private val nullableReportLensKindAdapter: JsonAdapter<ReportLensKind?> =
            moshi.adapter(ReportLensKind::class.java, emptySet(), "lensKind")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "next")

    private val nullableArticleListGroupKindAdapter: JsonAdapter<ArticleListGroupKind?> =
            moshi.adapter(ArticleListGroupKind::class.java, emptySet(), "groupKind")

    private val nullableArticleListSortKindAdapter: JsonAdapter<ArticleListSortKind?> =
            moshi.adapter(ArticleListSortKind::class.java, emptySet(), "sortKind")

    @Volatile
    private var constructorRef: Constructor<Journals2SectionInputDto>? = null

    /**
     * Capacity 46 equals the 21 + 24 + 1 characters appended.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("Journals2SectionInputDto").append(')') }

    override fun fromJson(reader: JsonReader): Journals2SectionInputDto {
        var lensKind: ReportLensKind? = null
        var next: String? = null
        var summarizationToken: String? = null
        var groupKind: ArticleListGroupKind? = null
        var sortKind: ArticleListSortKind? = null
        // Begins as -1 so every parameter counts as missing; reading a key, even one with a null
        // value, clears its bit, and a repeated key keeps its last value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for names outside options, and those names and their whole
            // values, nested or not, are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lensKind = nullableReportLensKindAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    summarizationToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    groupKind = nullableArticleListGroupKindAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    sortKind = nullableArticleListSortKindAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -32. For example, a body holding only next leaves mask0 at -3, so the
        // reflective constructor receives next and takes defaults for the other four.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Journals2SectionInputDto(
                lensKind,
                next,
                summarizationToken,
                groupKind,
                sortKind
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Journals2SectionInputDto> = this.constructorRef ?:
                    Journals2SectionInputDto::class.java.getDeclaredConstructor(ReportLensKind::class.java,
                    String::class.java, String::class.java, ArticleListGroupKind::class.java,
                    ArticleListSortKind::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the parameter list given to getDeclaredConstructor: the five
            // values, then the mask, then null for the marker.
            return localConstructor.newInstance(
                lensKind,
                next,
                summarizationToken,
                groupKind,
                sortKind,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value_`: Journals2SectionInputDto?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lensKind")
        nullableReportLensKindAdapter.toJson(writer, `value_`.lensKind)

        // A null value is written as JSON null, and whether the key then appears depends on the
        // writer's serializeNulls setting.
        writer.name("next")
        nullableStringAdapter.toJson(writer, `value_`.`next`)

        writer.name("summarizationToken")
        nullableStringAdapter.toJson(writer, `value_`.summarizationToken)

        writer.name("groupKind")
        nullableArticleListGroupKindAdapter.toJson(writer, `value_`.groupKind)

        writer.name("sortKind")
        nullableArticleListSortKindAdapter.toJson(writer, `value_`.sortKind)

        writer.endObject()
    }
}
