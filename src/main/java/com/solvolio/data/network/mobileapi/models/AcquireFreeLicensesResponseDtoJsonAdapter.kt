/*
 * Reads and writes AcquireFreeLicensesResponseDto as a JSON object with a single required boolean,
 * unlockedResources. fromJson keeps the value under that key and skips every other key, then
 * builds the DTO. toJson writes only that one key.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AcquireFreeLicensesResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AcquireFreeLicensesResponseDto>() {
    private val options = JsonReader.Options.of("unlockedResources")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "unlockedResources")

    override fun toString(): String {
        // 52 is 21 characters of prefix, 30 of class name and 1 parenthesis.
        return StringBuilder(52).append("GeneratedJsonAdapter(").append("AcquireFreeLicensesResponseDto")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): AcquireFreeLicensesResponseDto {
        var unlockedResources: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of defaulting to false.
                    unlockedResources = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unlockedResources", "unlockedResources", reader)
                }
                else -> {
                    // Unknown keys are not consumed by selectName, so the name and its value are
                    // skipped together.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key also throws, so {} or {"other":1} fail rather than produce false.
        return AcquireFreeLicensesResponseDto(
            unlockedResources = unlockedResources ?: throw Util.missingProperty("unlockedResources", "unlockedResources", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AcquireFreeLicensesResponseDto?) {
        // A null DTO cannot be written without the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unlockedResources")
        booleanAdapter.toJson(writer, value_.unlockedResources)
        writer.endObject()
    }
}
