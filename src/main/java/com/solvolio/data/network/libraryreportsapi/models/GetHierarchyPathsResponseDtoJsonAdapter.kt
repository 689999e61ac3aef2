/*
 * Converts GetHierarchyPathsResponseDto to and from JSON, where "paths" is an optional array of
 * integer arrays. fromJson reads "paths" through a nested list adapter, skips other keys, and
 * clears mask bit 0 when the key is seen. That mask chooses between the plain constructor and a
 * cached reflected defaults constructor. An explicit JSON null and an absent key both end with
 * paths null, but by different constructors. toJson writes "paths" through the same nested
 * adapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetHierarchyPathsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetHierarchyPathsResponseDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("paths")

    /**
     * Builds the type List<List<Integer>>. The boxed Int class is used because generic list
     * elements are boxed on the JVM.
     */
    private val nullableListOfListOfIntAdapter: JsonAdapter<List<List<Int>>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
            Int::class.javaObjectType)), emptySet(), "paths")

    @Volatile
    private var constructorRef: Constructor<GetHierarchyPathsResponseDto>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("GetHierarchyPathsResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetHierarchyPathsResponseDto {
        var paths: List<List<Int>>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null still clears the bit, so the plain constructor receives
                    // null directly.
                    paths = nullableListOfListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffe only when "paths" was read; otherwise it remains -1.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetHierarchyPathsResponseDto(
                paths = paths,
            )
        } else {
            // Absent fields take their defaults through the synthetic defaults constructor.
            val localConstructor: Constructor<GetHierarchyPathsResponseDto> =
                this.constructorRef ?:
                    GetHierarchyPathsResponseDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                paths,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetHierarchyPathsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paths")
        nullableListOfListOfIntAdapter.toJson(writer, value_.paths)
        writer.endObject()
    }
}
