/*
 * Converts between JSON objects and ReportedSpeechSectionInputDto with Moshi. fromJson reads the
 * keys next, viewKind and filterId and records in a bit mask which of them appeared. It then calls
 * the plain constructor when all three came, or a cached reflective constructor otherwise. toJson
 * writes all three keys back in the same order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportedSpeechSectionInputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReportedSpeechSectionInputDto>() {
    /**
     * Key order sets the index that selectName returns, so the when branches in fromJson must stay
     * in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("next", "viewKind", "filterId")

    /**
     * Also used for filterId, since both keys hold nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "next")

    private val nullableSectionViewKindAdapter: JsonAdapter<SectionViewKind?> =
        moshi.adapter(SectionViewKind::class.java, emptySet(), "viewKind")

    @Volatile
    private var constructorRef: Constructor<ReportedSpeechSectionInputDto>? = null

    /**
     * Capacity 51 is the exact length: 21 for the prefix, 29 for the class name and 1 for the
     * bracket.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(")
        append("ReportedSpeechSectionInputDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ReportedSpeechSectionInputDto {
        // Starts with all bits set; reading key i clears bit i, even when its value is JSON null,
        // so an explicit null is passed rather than a default.
        var mask0 = -1
        var next: String? = null
        var viewKind: SectionViewKind? = null
        var filterId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    viewKind = nullableSectionViewKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    filterId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // -8 means bits 0 to 2 are all cleared, so every key was present; with only next and
        // filterId the mask is -1 & ~1 & ~4 = -6 and the reflective path runs.
        if (mask0 == 0xfffffff8.toInt()) {
            return ReportedSpeechSectionInputDto(
                next = next,
                viewKind = viewKind,
                filterId = filterId
            )
        } else {
            // Bits still set in the Int argument mark the parameters to fill with defaults; the
            // trailing marker slot receives null.
            val localConstructor: Constructor<ReportedSpeechSectionInputDto> =
                this.constructorRef ?:
                    ReportedSpeechSectionInputDto::class.java.getDeclaredConstructor(String::class.java,
                        SectionViewKind::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                next,
                viewKind,
                filterId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReportedSpeechSectionInputDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("viewKind")
        nullableSectionViewKindAdapter.toJson(writer, value_.viewKind)
        writer.name("filterId")
        nullableStringAdapter.toJson(writer, value_.filterId)
        writer.endObject()
    }
}
