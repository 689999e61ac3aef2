/*
 * Reads and writes GradientStopDto as a JSON object through Moshi. fromJson fills color and
 * location from their nested adapters, skips unknown keys and tracks present keys in mask0. It
 * then picks the primary constructor or the reflective default-filling one, and toJson writes both
 * fields in a fixed order.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class GradientStopDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GradientStopDto>() {

    /**
     * Index 0 is color and 1 is location, matching the when branches; other keys yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "location")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "color")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "location")

    /**
     * Cached after the first object missing a key; volatile makes the cached value visible across
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<GradientStopDto>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("GradientStopDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GradientStopDto {
        var color: String? = null
        var location: Double? = null
        // A set bit means that parameter was absent and takes its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here still clears the bit, so the primary constructor can
                    // receive nulls.
                    color = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    location = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with the two low bits cleared, meaning both keys appeared; with only
        // color present the mask is 0xfffffffe and location falls back to its default.
        if (mask0 == 0xfffffffc.toInt()) {
            return GradientStopDto(color, location)
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor_ = this.constructorRef
            if (constructor_ == null) {
                constructor_ = GradientStopDto::class.java.getDeclaredConstructor(String::class.java,
                    Double::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor_
            }
            // The trailing null fills the marker parameter.
            return constructor_.newInstance(color, location, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GradientStopDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nulls written here are kept or dropped by the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("location")
        nullableDoubleAdapter.toJson(writer, value_.location)
        writer.endObject()
    }
}
