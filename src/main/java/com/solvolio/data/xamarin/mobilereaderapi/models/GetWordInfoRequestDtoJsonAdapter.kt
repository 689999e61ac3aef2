/*
 * Converts GetWordInfoRequestDto to and from a JSON object with four named fields. Reading matches
 * each name against a prebuilt options table and passes the value to a shared String or Int
 * adapter from the Moshi instance. The values are collected in local nullable variables, and the
 * DTO is built only when all four are set. Writing emits the same four names in fixed order
 * through the same adapters.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetWordInfoRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetWordInfoRequestDto>() {
    /**
     * Index order here defines the numbers selectName returns, so the when branches 0 to 3 must
     * stay aligned with this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId",
        "resourceVersion", "indexedOffset", "indexedLength")

    /**
     * Each of these two adapters is shared by two fields, so resourceVersion and indexedLength
     * reuse them despite the labels given here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "resourceId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "indexedOffset")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("GetWordInfoRequestDto").append(')') }

    override fun fromJson(reader: JsonReader): GetWordInfoRequestDto {
        // Null here means not seen yet; an explicit JSON null is rejected inside the loop instead,
        // so absent and null fields fail with different errors.
        var resourceId: String? = null
        var resourceVersion: String? = null
        var indexedOffset: Int? = null
        var indexedLength: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "resourceId", "resourceId", reader)
                }
                1 -> {
                    resourceVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "resourceVersion", "resourceVersion", reader)
                }
                2 -> {
                    indexedOffset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "indexedOffset", "indexedOffset", reader)
                }
                3 -> {
                    indexedLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "indexedLength", "indexedLength", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input do not fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared throws missingProperty here; a repeated key simply
        // overwrites the earlier value, so the last occurrence wins.
        return GetWordInfoRequestDto(
                resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId",
                        reader),
                resourceVersion = resourceVersion ?: throw Util.missingProperty("resourceVersion",
                        "resourceVersion", reader),
                indexedOffset = indexedOffset ?: throw Util.missingProperty("indexedOffset",
                        "indexedOffset", reader),
                indexedLength = indexedLength ?: throw Util.missingProperty("indexedLength",
                        "indexedLength", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetWordInfoRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceVersion")
        stringAdapter.toJson(writer, value_.resourceVersion)
        writer.name("indexedOffset")
        intAdapter.toJson(writer, value_.indexedOffset)
        writer.name("indexedLength")
        intAdapter.toJson(writer, value_.indexedLength)
        writer.endObject()
    }
}
