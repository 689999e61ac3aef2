/*
 * Converts GetRecentListRequestDto to and from JSON. The required topBibleResourceId is read with
 * a String adapter that must not yield null. individualizedPanelKinds and limit are optional, and
 * each clears a bit in mask0 when its key appears. After the object ends, the mask decides between
 * the plain constructor and a cached reflective one that fills in defaults for absent keys. toJson
 * writes all three keys in declaration order.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetRecentListRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetRecentListRequestDto>() {
    /**
     * Index order here gives the 0, 1, 2 branches in fromJson, and indices 1 and 2 map to the bits
     * 0x2 and 0x4 cleared in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topBibleResourceId",
            "individualizedPanelKinds", "limit")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "topBibleResourceId")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "individualizedPanelKinds")

    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, which permits a JSON null for
     * limit.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "limit")

    @Volatile
    private var constructorRef: Constructor<GetRecentListRequestDto>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("GetRecentListRequestDto").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): GetRecentListRequestDto {
        var topBibleResourceId: String? = null
        var individualizedPanelKinds: List<String>? = null
        var limit: Int? = null
        // A cleared bit marks a defaulted property that was present in the JSON
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _value = stringAdapter.fromJson(reader)
                    // A null and an absent topBibleResourceId both end in an exception, but at
                    // different points.
                    if (_value == null) {
                        throw Util.unexpectedNull("topBibleResourceId", "topBibleResourceId", reader)
                    }
                    topBibleResourceId = _value
                }
                1 -> {
                    individualizedPanelKinds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0x6.inv() is -7, reached only when both optional keys appeared. For
        // {"topBibleResourceId":"a","limit":5}, mask0 is 0x4.inv(), which is -5. The reflective
        // path then runs with bit 0x2 still set, so individualizedPanelKinds takes its null
        // default.
        return if (mask0 == 0x6.inv()) {
            GetRecentListRequestDto(
                topBibleResourceId = topBibleResourceId ?: throw Util.missingProperty("topBibleResourceId",
                        "topBibleResourceId", reader),
                individualizedPanelKinds = individualizedPanelKinds,
                limit = limit
            )
        } else {
            // Parameter types must match the default-argument constructor exactly: the three
            // properties with limit as a boxed Integer, the mask as a primitive int, then the
            // marker type.
            val localConstructor: Constructor<GetRecentListRequestDto> = constructorRef ?:
                    GetRecentListRequestDto::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(
                topBibleResourceId ?: throw Util.missingProperty("topBibleResourceId", "topBibleResourceId",
                        reader),
                individualizedPanelKinds,
                limit,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetRecentListRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null optional fields are still named; the writer's serializeNulls setting decides
        // whether they are emitted.
        writer.beginObject()
        writer.name("topBibleResourceId")
        stringAdapter.toJson(writer, value_.topBibleResourceId)
        writer.name("individualizedPanelKinds")
        nullableListOfStringAdapter.toJson(writer, value_.individualizedPanelKinds)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
