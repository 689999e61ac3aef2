/*
 * Reads and writes ChartGroupInfoDto as a JSON object with "kind" and "orderedIds", handing each
 * value to an adapter taken from the given Moshi instance. While reading, a bit mask records which
 * of the two names appeared. If both appeared, the plain constructor is called. Otherwise the
 * defaults constructor is looked up once by reflection, cached, and given the mask so absent
 * fields take their Kotlin defaults. Writing emits both names in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChartGroupInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChartGroupInfoDto>() {
    /**
     * selectName returns an index in this order: 0 for "kind", 1 for "orderedIds", and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "orderedIds")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "kind")

    private val nullableListOfChartGroupIdAdapter: JsonAdapter<List<ChartGroupId>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChartGroupId::class.java),
            emptySet(), "orderedIds")

    @Volatile
    private var constructorRef: Constructor<ChartGroupInfoDto>? = null

    override fun fromJson(reader: JsonReader): ChartGroupInfoDto {
        var kind: String? = null
        var orderedIds: List<ChartGroupId>? = null
        // All bits start set. Bit 0 is cleared when "kind" is read and bit 1 when "orderedIds" is
        // read. For example, if only "kind" is present, -1 and 0xfffffffe leaves 0xfffffffe.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    kind = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    orderedIds = nullableListOfChartGroupIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits are cleared, so both names were present, even if given as
        // JSON null, and no default is needed.
        return if (mask0 == 0xfffffffc.toInt()) {
            ChartGroupInfoDto(
                kind = kind,
                orderedIds = orderedIds
            )
        } else {
            // Its parameters are the two fields, an Int mask whose set bits mark parameters that
            // take their defaults, and a marker parameter that is passed null.
            val localConstructor: Constructor<ChartGroupInfoDto> = this.constructorRef ?:
            ChartGroupInfoDto::class.java.getDeclaredConstructor(String::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                    kind,
                    orderedIds,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value throws here instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ChartGroupInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        nullableStringAdapter.toJson(writer, value_.kind)
        writer.name("orderedIds")
        nullableListOfChartGroupIdAdapter.toJson(writer, value_.orderedIds)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("ChartGroupInfoDto").append(')')
        }
}
