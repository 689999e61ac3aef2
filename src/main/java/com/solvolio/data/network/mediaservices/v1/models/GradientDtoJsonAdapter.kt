/*
 * Reads and writes GradientDto as a JSON object through Moshi. fromJson routes each known key to a
 * nested adapter and clears that key's bit in mask0. If every key was seen it uses the primary
 * constructor; if any key is missing it uses the default-filling constructor, found by reflection
 * and cached in constructorRef. toJson emits the five fields in a fixed order through the same
 * nested adapters.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class GradientDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GradientDto>() {

    /**
     * Order must match the when branches in fromJson: selectName yields 0 for startPointX through
     * 4 for gradientStops, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startPointX", "startPointY",
        "endPointX", "endPointY", "gradientStops")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "startPointX")

    private val nullableListOfGradientStopDtoAdapter: JsonAdapter<List<GradientStopDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GradientStopDto::class.java),
        emptySet(), "gradientStops")

    /**
     * Volatile so a constructor looked up on one thread is visible to others; it stays null until
     * some object lacks a key.
     */
    @Volatile
    private var constructorRef: Constructor<GradientDto>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("GradientDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GradientDto {
        var startPointX: Double? = null
        var startPointY: Double? = null
        var endPointX: Double? = null
        var endPointY: Double? = null
        var gradientStops: List<GradientStopDto>? = null
        // A set bit means that parameter was absent and takes its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still counts as present and clears the bit; a repeated
                    // key overwrites the earlier value.
                    startPointX = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    startPointY = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    endPointX = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    endPointY = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    gradientStops = nullableListOfGradientStopDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown keys are consumed with their values so parsing continues past them.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, so every key was seen. Example: if only
        // startPointX and gradientStops are present, the mask is 0xffffffee, and the reflective
        // branch runs so the other three fields take their defaults.
        if (mask0 == 0xffffffe0.toInt()) {
            return GradientDto(startPointX, startPointY, endPointX, endPointY, gradientStops)
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor_ = this.constructorRef
            if (constructor_ == null) {
                constructor_ = GradientDto::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                    Double::class.javaObjectType, Double::class.javaObjectType,
                    Double::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor_
            }
            // The mask tells the constructor which arguments to replace with defaults; the
            // trailing null fills the marker parameter.
            return constructor_.newInstance(startPointX, startPointY, endPointX, endPointY,
                gradientStops, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GradientDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still named; whether they appear in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("startPointX")
        nullableDoubleAdapter.toJson(writer, value_.startPointX)
        writer.name("startPointY")
        nullableDoubleAdapter.toJson(writer, value_.startPointY)
        writer.name("endPointX")
        nullableDoubleAdapter.toJson(writer, value_.endPointX)
        writer.name("endPointY")
        nullableDoubleAdapter.toJson(writer, value_.endPointY)
        writer.name("gradientStops")
        nullableListOfGradientStopDtoAdapter.toJson(writer, value_.gradientStops)
        writer.endObject()
    }
}
