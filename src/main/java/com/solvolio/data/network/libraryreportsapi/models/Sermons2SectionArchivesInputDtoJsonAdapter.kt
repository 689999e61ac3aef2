/*
 * Converts Sermons2SectionArchivesInputDto to and from a JSON object with optional groupKind and
 * sortKind keys. Each key uses the adapter that Moshi supplies for its type, resolved once at
 * construction. fromJson tracks which keys arrived in a bitmask and calls the direct constructor
 * only when both did. toJson writes both keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Sermons2SectionArchivesInputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Sermons2SectionArchivesInputDto>() {

    /**
     * The index order here fixes the selectName results: 0 is groupKind and 1 is sortKind.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("groupKind", "sortKind")

    private val nullableArticleListGroupKindAdapter: JsonAdapter<ArticleListGroupKind?> =
        moshi.adapter(ArticleListGroupKind::class.java, emptySet(), "groupKind")

    private val nullableArticleListSortKindAdapter: JsonAdapter<ArticleListSortKind?> =
        moshi.adapter(ArticleListSortKind::class.java, emptySet(), "sortKind")

    @Volatile
    private var constructorRef: Constructor<Sermons2SectionArchivesInputDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Sermons2SectionArchivesInputDto)"

    override fun fromJson(reader: JsonReader): Sermons2SectionArchivesInputDto {
        var groupKind: ArticleListGroupKind? = null
        var sortKind: ArticleListSortKind? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Option 0: groupKind
                    groupKind = nullableArticleListGroupKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    // Option 1: sortKind
                    sortKind = nullableArticleListSortKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown keys are dropped rather than failing the whole decode.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys seen, the mask is -1 with bits 0 and 1 cleared, 0xfffffffc. With only
        // groupKind present it stays 0xfffffffe, so the set bit 1 sends sortKind to its default
        // through the reflective path.
        return if (mask0 == 0xfffffffc.toInt()) {
            Sermons2SectionArchivesInputDto(
                groupKind = groupKind,
                sortKind = sortKind,
            )
        } else {
            // Looks up the constructor that takes both fields, the int mask and a marker, then
            // caches it for later decodes.
            val localConstructor: Constructor<Sermons2SectionArchivesInputDto> = this.constructorRef
                ?: Sermons2SectionArchivesInputDto::class.java.getDeclaredConstructor(
                    ArticleListGroupKind::class.java,
                    ArticleListSortKind::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The trailing null fills the marker slot; only the mask decides which defaults apply.
            localConstructor.newInstance(
                groupKind,
                sortKind,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Sermons2SectionArchivesInputDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        // Both keys are always written, null values included, in the same order as the options
        // table.
        writer.name("groupKind")
        nullableArticleListGroupKindAdapter.toJson(writer, value_.groupKind)
        writer.name("sortKind")
        nullableArticleListSortKindAdapter.toJson(writer, value_.sortKind)
        writer.endObject()
    }
}
