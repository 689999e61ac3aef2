/*
 * Converts EffectDto to and from JSON with Moshi, sharing one String, one Double and one
 * GradientDto adapter across the twelve fields. fromJson matches each key against options, stores
 * the value in a local and clears that field's bit in a mask. Once the object ends, the mask picks
 * either the plain constructor or the Kotlin defaults constructor, which is looked up by
 * reflection once and kept in constructorRef. toJson writes all twelve names in declaration order.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EffectDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EffectDto>() {
    /**
     * A name's position in this list is the index selectName returns. It must match both the when
     * branches below and the bit each branch clears, or reordering the names would store values in
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "displayName",
            "blendMode", "texture", "color", "depth", "direction", "gradient", "textture", "opacity",
            "size", "spread")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    /**
     * javaObjectType selects the boxed Double, so a JSON null becomes a null property instead of
     * failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "depth")

    private val nullableGradientDtoAdapter: JsonAdapter<GradientDto?> = moshi.adapter(GradientDto::class.java,
        emptySet(), "gradient")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("EffectDto").append(')')
    }

    override fun fromJson(reader: JsonReader): EffectDto {
        var name: String? = null
        var displayName: String? = null
        var blendMode: String? = null
        var texture: String? = null
        var color: String? = null
        var depth: Double? = null
        var direction: Double? = null
        var gradient: GradientDto? = null
        var textture: String? = null
        var opacity: Double? = null
        var size: Double? = null
        var spread: Double? = null
        reader.beginObject()
        // All bits start set, and each field read clears its own bit, from 0x1 for name up to
        // 0x800 for spread, so any low bit left set names a field that was absent.
        var mask0 = -1
        while (reader.hasNext()) {
            // A key repeated in the JSON is read again and its last value wins; its bit is already
            // cleared, so the mask does not change.
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    blendMode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    texture = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    depth = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    direction = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    gradient = nullableGradientDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    textture = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    opacity = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    size = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    spread = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff000 means all twelve low bits were cleared, so every key appeared, with null
        // values counting as present. Example: JSON holding only color and depth clears 0x10 and
        // 0x20, leaving 0xffffffcf, so the else branch runs and the other ten fields take their
        // defaults.
        return if (mask0 == 0xfffff000.toInt()) {
            EffectDto(
                name = name,
                displayName = displayName,
                blendMode = blendMode,
                texture = texture,
                color = color,
                depth = depth,
                direction = direction,
                gradient = gradient,
                textture = textture,
                opacity = opacity,
                size = size,
                spread = spread,
            )
        } else {
            // This constructor takes the twelve values, then the mask, whose set bits make Kotlin
            // substitute each parameter's default, then a null marker. Concurrent first calls may
            // each do the lookup and store the result, and either stored constructor works the
            // same.
            val localConstructor: Constructor<EffectDto> = this.constructorRef ?:
                EffectDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Double::class.javaObjectType, Double::class.javaObjectType,
                GradientDto::class.java, String::class.java, Double::class.javaObjectType,
                Double::class.javaObjectType, Double::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                name,
                displayName,
                blendMode,
                texture,
                color,
                depth,
                direction,
                gradient,
                textture,
                opacity,
                size,
                spread,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EffectDto?) {
        // Null is rejected outright; a caller that must write a null EffectDto wraps this adapter
        // with nullSafe, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null; a Moshi JsonWriter with
        // serializeNulls off drops those pairs from the output.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value_.displayName)
        writer.name("blendMode")
        nullableStringAdapter.toJson(writer, value_.blendMode)
        writer.name("texture")
        nullableStringAdapter.toJson(writer, value_.texture)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("depth")
        nullableDoubleAdapter.toJson(writer, value_.depth)
        writer.name("direction")
        nullableDoubleAdapter.toJson(writer, value_.direction)
        writer.name("gradient")
        nullableGradientDtoAdapter.toJson(writer, value_.gradient)
        writer.name("textture")
        nullableStringAdapter.toJson(writer, value_.textture)
        writer.name("opacity")
        nullableDoubleAdapter.toJson(writer, value_.opacity)
        writer.name("size")
        nullableDoubleAdapter.toJson(writer, value_.size)
        writer.name("spread")
        nullableDoubleAdapter.toJson(writer, value_.spread)
        writer.endObject()
    }

    /**
     * Stays null until the first fromJson call that needs defaults, then holds the reflective
     * constructor for later calls.
     */
    @Volatile
    private var constructorRef: Constructor<EffectDto>? = null
}
