/*
 * Converts FactbookDataGroupDto to and from a JSON object. It hands kind to Moshi's adapter for
 * FactbookDataGroupKind and dataList to a List<FactbookDataDto> adapter, which uses the entry
 * adapter for each element. fromJson uses the primary constructor only when both keys appeared;
 * otherwise it uses the cached default-argument constructor.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class FactbookDataGroupDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FactbookDataGroupDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "dataList")

    private val nullableFactbookDataGroupKindAdapter: JsonAdapter<FactbookDataGroupKind?> =
            moshi.adapter(FactbookDataGroupKind::class.java, emptySet(), "kind")

    /**
     * Types.newParameterizedType builds the List<FactbookDataDto> type so that Moshi resolves an
     * element adapter, not an adapter for a raw List.
     */
    private val nullableListOfFactbookDataDtoAdapter: JsonAdapter<List<FactbookDataDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FactbookDataDto::class.java),
                    emptySet(), "dataList")

    @Volatile
    private var constructorRef: Constructor<FactbookDataGroupDto>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("FactbookDataGroupDto").append(')')
    }

    override fun fromJson(reader: JsonReader): FactbookDataGroupDto {
        var result: FactbookDataGroupKind? = null
        var result1: List<FactbookDataDto>? = null
        // Bit 0 tracks kind and bit 1 tracks dataList; unknown keys leave both bits set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result = nullableFactbookDataGroupKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    result1 = nullableListOfFactbookDataDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared. An object with only kind gives -2, so dataList takes
        // its null default through the reflective constructor.
        if (mask0 == -4) {
            return FactbookDataGroupDto(
                kind = result,
                dataList = result1
            )
        } else {
            // The parameter types must match that constructor exactly: the two fields, then the
            // Int mask, then the marker. The lookup is cached after its first use.
            val localConstructor: Constructor<FactbookDataGroupDto> = constructorRef ?:
                FactbookDataGroupDto::class.java.getDeclaredConstructor(FactbookDataGroupKind::class.java,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            return localConstructor.newInstance(result, result1, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FactbookDataGroupDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        nullableFactbookDataGroupKindAdapter.toJson(writer, value_.kind)
        writer.name("dataList")
        nullableListOfFactbookDataDtoAdapter.toJson(writer, value_.dataList)
        writer.endObject()
    }
}
