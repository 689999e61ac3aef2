/*
 * Converts between JSON objects and SummarizeSearchResultResponseDto, whose three fields are all
 * nullable. fromJson reads keys through the options table, records in a bit mask which ones
 * appeared, and skips unknown keys. When all three keys were seen it calls the primary
 * constructor. Otherwise it reflectively calls the Kotlin default-argument constructor, cached in
 * constructorRef, so absent fields take their declared defaults.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SummarizeSearchResultResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SummarizeSearchResultResponseDto>() {
    /**
     * selectName returns the index of a name in this list, so the when branches in fromJson depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("richTextXml", "summaryKind", "usage")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "richTextXml")

    private val nullableSummaryKindAdapter: JsonAdapter<SummaryKind?> =
        moshi.adapter(SummaryKind::class.java, emptySet(), "summaryKind")

    private val nullableSearchUsageDtoAdapter: JsonAdapter<SearchUsageDto?> =
        moshi.adapter(SearchUsageDto::class.java, emptySet(), "usage")

    /**
     * Looked up on the first call that needs it and then reused; volatile so a value stored by one
     * thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<SummarizeSearchResultResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SummarizeSearchResultResponseDto)"

    override fun fromJson(reader: JsonReader): SummarizeSearchResultResponseDto {
        // All bits start set, and bits 0, 1 and 2 stay set for richTextXml, summaryKind and usage
        // until their key is read. A JSON null still clears the bit, so an explicit null replaces
        // the default.
        var mask = -1
        var richTextXml: String? = null
        var summaryKind: SummaryKind? = null
        var usage: SearchUsageDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    richTextXml = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    summaryKind = nullableSummaryKindAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    usage = nullableSearchUsageDtoAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 to 2 cleared is -8, meaning all three keys were present.
        if (mask == -8) {
            return SummarizeSearchResultResponseDto(
                richTextXml = richTextXml,
                summaryKind = summaryKind,
                usage = usage,
            )
        }
        val constructorRef = constructorRef ?: SummarizeSearchResultResponseDto::class.java.getDeclaredConstructor(
            String::class.java, SummaryKind::class.java, SearchUsageDto::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The trailing mask and null marker select the synthetic constructor. For example, if only
        // richTextXml is present the mask is -2, and the set bits 1 and 2 make it use defaults for
        // summaryKind and usage.
        return constructorRef.newInstance(richTextXml, summaryKind, usage, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SummarizeSearchResultResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("richTextXml")
        nullableStringAdapter.toJson(writer, value_.richTextXml)
        writer.name("summaryKind")
        nullableSummaryKindAdapter.toJson(writer, value_.summaryKind)
        writer.name("usage")
        nullableSearchUsageDtoAdapter.toJson(writer, value_.usage)
        writer.endObject()
    }
}
