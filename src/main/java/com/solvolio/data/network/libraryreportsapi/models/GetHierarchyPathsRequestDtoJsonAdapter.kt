/*
 * Converts GetHierarchyPathsRequestDto to and from JSON using the keys "language" and "reportId".
 * fromJson reads each known key with one shared string adapter and skips the rest. It clears one
 * mask bit per key seen: bit 0 for language and bit 1 for reportId. When both keys appear, the
 * plain constructor is used. Otherwise a cached reflected defaults constructor receives the mask
 * so that missing fields take their defaults. toJson writes both names in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetHierarchyPathsRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetHierarchyPathsRequestDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("language", "reportId")

    /**
     * One nullable string adapter serves both fields, since they share a type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "language")

    @Volatile
    private var constructorRef: Constructor<GetHierarchyPathsRequestDto>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("GetHierarchyPathsRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetHierarchyPathsRequestDto {
        var language: String? = null
        var reportId: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    reportId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both present gives -1 & ~1 & ~2 = 0xfffffffc. If only "language" appears, the mask is
        // 0xfffffffe, so bit 1 stays set and reportId falls to its default.
        if (mask0 == 0xfffffffc.toInt()) {
            return GetHierarchyPathsRequestDto(
                language = language,
                reportId = reportId,
            )
        } else {
            // Absent fields take their defaults through the synthetic defaults constructor.
            val localConstructor: Constructor<GetHierarchyPathsRequestDto> =
                this.constructorRef ?:
                    GetHierarchyPathsRequestDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                language,
                reportId,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetHierarchyPathsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("reportId")
        nullableStringAdapter.toJson(writer, value_.reportId)
        writer.endObject()
    }
}
