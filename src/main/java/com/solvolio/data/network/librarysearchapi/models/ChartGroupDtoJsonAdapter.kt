/*
 * Maps ChartGroupDto to and from a JSON object with the keys kind, id and index. The two enum
 * fields use whatever adapters the Moshi instance supplies for ChartGroupKind and ChartGroupId, so
 * the handling of unrecognised enum names is decided there. fromJson clears one mask bit for each
 * key it sees. It picks the plain constructor when all three keys are present and otherwise a
 * cached reflected constructor that applies defaults. toJson writes kind, id and index in that
 * order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChartGroupDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChartGroupDto>() {

    /**
     * This order fixes the branch numbers in fromJson: 0 kind, 1 id, 2 index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "id", "index")

    private val nullableChartGroupKindAdapter: JsonAdapter<ChartGroupKind?> =
        moshi.adapter(ChartGroupKind::class.java, emptySet(), "kind")

    private val nullableChartGroupIdAdapter: JsonAdapter<ChartGroupId?> =
        moshi.adapter(ChartGroupId::class.java, emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "index")

    @Volatile
    private var constructorRef: Constructor<ChartGroupDto>? = null

    /**
     * 35 = 21-character prefix + 13-character class name + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ChartGroupDto").append(')') }

    override fun fromJson(reader: JsonReader): ChartGroupDto? {
        var kind: ChartGroupKind? = null
        var id: ChartGroupId? = null
        var index: Int? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    kind = nullableChartGroupKindAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    id = nullableChartGroupIdAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    index = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // -8 means bits 0 to 2 were all cleared. Example: JSON with only index gives mask -5
        // (0xfffffffb), which leaves kind and id to their defaults.
        if (mask == 0xfffffff8.toInt()) {
            return ChartGroupDto(
                kind = kind,
                id = id,
                index = index,
            )
        }
        // Some properties were absent; the synthetic constructor applies their defaults.
        val localConstructor: Constructor<ChartGroupDto> = this.constructorRef ?:
            ChartGroupDto::class.java.getDeclaredConstructor(ChartGroupKind::class.java,
            ChartGroupId::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The signature lists Int twice: the boxed type matches the nullable index and the
        // primitive type matches the mask. The lookup fails if the two are swapped.
        return localConstructor.newInstance(
            kind,
            id,
            index,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChartGroupDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        nullableChartGroupKindAdapter.toJson(writer, value_.kind)
        writer.name("id")
        nullableChartGroupIdAdapter.toJson(writer, value_.id)
        writer.name("index")
        nullableIntAdapter.toJson(writer, value_.index)
        writer.endObject()
    }
}
