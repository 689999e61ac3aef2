/*
 * Converts NestedInterlinearComparisonRowDto to and from a JSON object with keys rowId, opacity
 * and cells, passing each value to a Moshi adapter built once in the constructor. fromJson records
 * which keys appeared in a bitmask, then uses it to pick either the plain constructor or the
 * Kotlin defaults constructor, which is found by reflection and cached.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NestedInterlinearComparisonRowDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NestedInterlinearComparisonRowDto>() {
    /**
     * Key order fixes the indices selectName returns (0 rowId, 1 opacity, 2 cells), which the when
     * branches below match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rowId", "opacity", "cells")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "rowId")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "opacity")

    private val nullableListOfNestedInterlinearComparisonCellDtoAdapter:
            JsonAdapter<List<NestedInterlinearComparisonCellDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            NestedInterlinearComparisonCellDto::class.java), emptySet(), "cells")

    /**
     * Holds the defaults constructor after the first partial object looks it up; volatile so a
     * value stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<NestedInterlinearComparisonRowDto>? = null

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("NestedInterlinearComparisonRowDto").append(')')
    }

    override fun fromJson(reader: JsonReader): NestedInterlinearComparisonRowDto {
        var rowId: Int? = null
        var opacity: Double? = null
        var cells: List<NestedInterlinearComparisonCellDto>? = null
        // Starts with all bits set; each key read clears its bit (1 rowId, 2 opacity, 4 cells),
        // even when its JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values instead of failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rowId = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    opacity = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (2).inv()
                }
                2 -> {
                    cells =
                        this.nullableListOfNestedInterlinearComparisonCellDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (4).inv()
                }
            }
        }
        reader.endObject()
        // -8 means all three bits were cleared, so every key was present and the plain constructor
        // applies; {"rowId":3} leaves the mask at -2 and takes the reflective branch.
        if (mask0 == 0xfffffff8.toInt()) {
            return NestedInterlinearComparisonRowDto(
                rowId = rowId,
                opacity = opacity,
                cells = cells,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NestedInterlinearComparisonRowDto> =
                this.constructorRef ?: NestedInterlinearComparisonRowDto::class.java.getDeclaredConstructor(
                        java.lang.Integer::class.java, java.lang.Double::class.java,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Set bits in the mask tell the constructor which parameters take their defaults, and
            // the trailing null fills the marker parameter; for mask -2, opacity and cells fall
            // back to null.
            return localConstructor.newInstance(rowId, opacity, cells, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NestedInterlinearComparisonRowDto?) {
        if (value_ == null) {
            // A null value is refused here, so callers that need null must use the nullSafe()
            // wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rowId")
        this.nullableIntAdapter.toJson(writer, value_.rowId)
        writer.name("opacity")
        this.nullableDoubleAdapter.toJson(writer, value_.opacity)
        writer.name("cells")
        this.nullableListOfNestedInterlinearComparisonCellDtoAdapter.toJson(writer, value_.cells)
        writer.endObject()
    }
}
