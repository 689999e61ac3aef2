/*
 * Converts ChartCategoryDto to and from a JSON object with the keys value, dataPoints and
 * groupings. Each field is handled by an adapter taken from the Moshi instance when the adapter is
 * built. fromJson accepts the keys in any order, skips unknown ones and records in a bitmask which
 * keys appeared. When all three appeared it calls the ordinary constructor; otherwise it calls a
 * reflected defaults constructor that receives the mask. That constructor is looked up once and
 * cached in constructorRef. toJson writes all three names in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChartCategoryDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChartCategoryDto>() {

    /**
     * The position of each name is the number selectName returns, so the when branches in fromJson
     * depend on this order: 0 value, 1 dataPoints, 2 groupings.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "dataPoints",
        "groupings")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "value")

    /**
     * Types.newParameterizedType keeps ChartDataPointDto as the element type despite erasure, so
     * Moshi supplies the matching element adapter.
     */
    private val nullableListOfChartDataPointDtoAdapter:
        JsonAdapter<List<ChartDataPointDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChartDataPointDto::class.java),
        emptySet(), "dataPoints")

    private val nullableListOfChartGroupDtoAdapter: JsonAdapter<List<ChartGroupDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChartGroupDto::class.java),
        emptySet(), "groupings")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; it stays null
     * until the first object with a missing key is read.
     */
    @Volatile
    private var constructorRef: Constructor<ChartCategoryDto>? = null

    /**
     * 38 is the exact length: 21 characters of prefix, 16 of class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ChartCategoryDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ChartCategoryDto? {
        var value: String? = null
        var dataPoints: List<ChartDataPointDto>? = null
        var groupings: List<ChartGroupDto>? = null
        // All bits start set, and each key that is read clears its own bit (bit 0 value, bit 1
        // dataPoints, bit 2 groupings). An explicit JSON null also clears the bit. If a key
        // repeats, its last value wins.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    dataPoints = nullableListOfChartDataPointDtoAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    groupings = nullableListOfChartGroupDtoAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -8, which is -1 with the low three bits cleared, so it is reached only
        // when all three keys were present. Example: if only value is present, mask is -2 and the
        // defaults path runs.
        if (mask == 0xfffffff8.toInt()) {
            return ChartCategoryDto(
                value = value,
                dataPoints = dataPoints,
                groupings = groupings,
            )
        }
        // Some properties were absent; the synthetic constructor applies their defaults.
        val localConstructor: Constructor<ChartCategoryDto> = this.constructorRef ?:
            ChartCategoryDto::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Each bit still set in mask tells the constructor to use the declared default for that
        // argument, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            value,
            dataPoints,
            groupings,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChartCategoryDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A name is written even when its field is null; whether the name and a null then appear
        // in the output is decided by the writer's serializeNulls setting.
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("dataPoints")
        nullableListOfChartDataPointDtoAdapter.toJson(writer, value_.dataPoints)
        writer.name("groupings")
        nullableListOfChartGroupDtoAdapter.toJson(writer, value_.groupings)
        writer.endObject()
    }
}
