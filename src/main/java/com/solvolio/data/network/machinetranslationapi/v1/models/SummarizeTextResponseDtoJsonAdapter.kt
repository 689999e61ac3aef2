/*
 * Converts SummarizeTextResponseDto to and from JSON with Moshi. Both fields are nullable with
 * null defaults, so no key is required, and an empty object yields an instance with both fields
 * null. fromJson records in mask0 which keys appeared. It builds the result directly when both
 * keys were seen, and otherwise through the cached synthetic defaults constructor. toJson writes
 * summaryText and then error.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SummarizeTextResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SummarizeTextResponseDto>() {
    /**
     * Index 0 is summaryText and index 1 is error, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "summaryText",
        "error",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "summaryText")

    private val nullableSummarizeErrorDtoAdapter: JsonAdapter<SummarizeErrorDto?> =
        moshi.adapter(SummarizeErrorDto::class.java, emptySet(), "error")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SummarizeTextResponseDto").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<SummarizeTextResponseDto>? = null

    override fun fromJson(reader: JsonReader): SummarizeTextResponseDto {
        var localSummaryText: String? = null
        var localError: SummarizeErrorDto? = null
        // Bit 0 tracks summaryText and bit 1 tracks error; a bit that stays set means that
        // parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localSummaryText = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit JSON null, because that key was
                    // still present.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    localError = nullableSummarizeErrorDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unmatched name is left unconsumed by selectName, so it is skipped before
                    // its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, so both keys must appear; with only
        // summaryText present, mask0 is -2 and the reflective path runs.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SummarizeTextResponseDto(
                summaryText = localSummaryText,
                error = localError,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SummarizeTextResponseDto> =
                this.constructorRef ?: SummarizeTextResponseDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    SummarizeErrorDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Set bits make the constructor use defaults, so in the -2 case error becomes null,
            // which matches what the direct call would produce.
            return localConstructor.newInstance(
                localSummaryText,
                localError,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SummarizeTextResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("summaryText")
        nullableStringAdapter.toJson(writer, value_.summaryText)
        // Both names are written every time; null values are emitted or dropped according to the
        // writer's serializeNulls setting.
        writer.name("error")
        nullableSummarizeErrorDtoAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
