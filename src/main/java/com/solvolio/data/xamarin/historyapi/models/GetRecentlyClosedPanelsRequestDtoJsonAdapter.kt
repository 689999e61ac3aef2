/*
 * Converts GetRecentlyClosedPanelsRequestDto to and from a JSON object with an optional limit key.
 * fromJson records whether limit appeared by clearing bit 0x1 of mask0. It then chooses the plain
 * constructor or a cached reflective default-argument constructor. toJson writes the single key
 * back.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetRecentlyClosedPanelsRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetRecentlyClosedPanelsRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("limit")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "limit")

    @Volatile
    private var constructorRef: Constructor<GetRecentlyClosedPanelsRequestDto>? = null

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("GetRecentlyClosedPanelsRequestDto").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): GetRecentlyClosedPanelsRequestDto {
        var limit: Int? = null
        // A cleared bit marks a defaulted property that was present in the JSON
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted here and still counts as present.
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0x1.inv() is -2. For {}, mask0 stays -1, so the reflective constructor runs and limit
        // takes its null default. For {"limit":3}, mask0 is -2 and the plain constructor receives
        // 3.
        return if (mask0 == 0x1.inv()) {
            GetRecentlyClosedPanelsRequestDto(
                limit = limit
            )
        } else {
            // The lookup result is stored in constructorRef, so the reflection cost is paid once
            // per adapter instance unless threads race on the first call.
            val localConstructor: Constructor<GetRecentlyClosedPanelsRequestDto> = constructorRef ?:
                    GetRecentlyClosedPanelsRequestDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            localConstructor.newInstance(
                limit,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetRecentlyClosedPanelsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // With a null limit the key is named, but the writer's serializeNulls setting decides
        // whether it is emitted.
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
