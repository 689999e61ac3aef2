/*
 * Reads and writes ChartDataPointDto as a JSON object with the keys id and value, using a string
 * adapter and a boxed double adapter from Moshi. fromJson records in a bitmask which keys appeared
 * and uses the plain constructor only when both did. Otherwise it calls a cached reflected
 * constructor that fills in defaults for the missing keys. toJson writes id and then value.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChartDataPointDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChartDataPointDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * javaObjectType asks for the boxed Double adapter, which matches the nullable property.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<ChartDataPointDto>? = null

    /**
     * 39 = 21-character prefix + 17-character class name + closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ChartDataPointDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ChartDataPointDto? {
        var id: String? = null
        var value: Double? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    value = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -4, meaning both low bits were cleared and both keys were read. If only id
        // arrived, mask is -2, and the still-set bit 1 asks the constructor for value's default.
        if (mask == 0xfffffffc.toInt()) {
            return ChartDataPointDto(
                id = id,
                value = value,
            )
        }
        // Some properties were absent; the synthetic constructor applies their defaults.
        val localConstructor: Constructor<ChartDataPointDto> = this.constructorRef ?:
            ChartDataPointDto::class.java.getDeclaredConstructor(String::class.java, Double::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        // The arguments must follow the getDeclaredConstructor signature above: id, value, the int
        // mask, and then null for the marker slot.
        return localConstructor.newInstance(
            id,
            value,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChartDataPointDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
