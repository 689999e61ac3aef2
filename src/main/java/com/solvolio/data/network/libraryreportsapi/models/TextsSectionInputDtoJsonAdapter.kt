/*
 * Converts TextsSectionInputDto to and from JSON with the keys "lensKind", "next" and "groupKind",
 * passing each value to an adapter for its type obtained from moshi. fromJson records in mask0
 * which of the three keys appeared. If all did, it calls the constructor directly; otherwise it
 * passes the mask to a cached reflective constructor so absent properties get their defaults.
 * toJson writes all three keys in the same order as options.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TextsSectionInputDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TextsSectionInputDto>() {
    /**
     * Order matters: selectName returns the index in this list, and both the when branches in
     * fromJson and the mask bits rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "lensKind",
        "next",
        "groupKind"
    )

    private val nullableReportLensKindAdapter: JsonAdapter<ReportLensKind?> =
        moshi.adapter(
            ReportLensKind::class.java,
            emptySet(),
            "lensKind"
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "next"
    )

    private val nullableArticleListGroupKindAdapter: JsonAdapter<ArticleListGroupKind?> =
        moshi.adapter(
            ArticleListGroupKind::class.java,
            emptySet(),
            "groupKind"
        )

    @Volatile
    private var constructorRef: Constructor<TextsSectionInputDto>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("TextsSectionInputDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): TextsSectionInputDto {
        var lensKind: ReportLensKind? = null
        var next: String? = null
        var groupKind: ArticleListGroupKind? = null
        // Bit 0 tracks lensKind, bit 1 next and bit 2 groupKind; each key that is read clears its
        // bit, even when its value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lensKind = nullableReportLensKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    groupKind = nullableArticleListGroupKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has the low three bits clear, so it matches only when all three keys were
        // read. For example, JSON with only "lensKind" and "groupKind" leaves bit 1 set, giving
        // 0xfffffffa, so next takes its default via reflection.
        if (mask0 == 0xfffffff8.toInt()) {
            // Non-reflection call with no optional parameters
            return TextsSectionInputDto(
                lensKind = lensKind,
                next = next,
                groupKind = groupKind
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor
            val localConstructor = constructorRef ?: TextsSectionInputDto::class.java.getDeclaredConstructor(
                ReportLensKind::class.java,
                String::class.java,
                ArticleListGroupKind::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // The arguments (three properties, then the mask and the marker) must line up with the
            // getDeclaredConstructor parameter types; a new property needs a place in both lists
            // and its own mask bit.
            return localConstructor.newInstance(
                lensKind,
                next,
                groupKind,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null DTO throws; for a null property, whether its name and value appear depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TextsSectionInputDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lensKind")
        nullableReportLensKindAdapter.toJson(writer, value_.lensKind)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("groupKind")
        nullableArticleListGroupKindAdapter.toJson(writer, value_.groupKind)
        writer.endObject()
    }
}
