/*
 * Turns a JSON object into a SmartMediaFieldRenderDto and back with Moshi, passing each field's
 * value to a child adapter taken from the Moshi instance at construction. Reading matches each
 * name against the options table, whose index picks both the variable to fill and the bit to clear
 * in a presence mask. Once the object ends, the mask decides between the plain constructor and a
 * defaults-aware one that is found by reflection and cached in constructorRef. Writing emits the
 * fifteen names in the same order as the table, each through the same child adapter used for
 * reading.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds one child adapter per distinct value type rather than one per field, so the four numeric
 * fields share one adapter and the seven effect fields share another.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
class SmartMediaFieldRenderDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SmartMediaFieldRenderDto>() {

    /**
     * The position of each name here is the index selectName returns, and fromJson relies on it:
     * index 0 is font and clears bit 0, and index 14 is outerStroke and clears bit 14. Reordering
     * this list without moving the matching branches and masks would assign values to the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "font", "opacity", "rotation", "lineHeight", "lineHeight2",
        "horizontalAlignment", "verticalAlignment", "bounds", "outerGlow",
        "innerGlow", "dropShadow", "patternFill", "gradientOverlay",
        "innerStroke", "outerStroke"
    )
    private val nullableSmartMediaFieldFontDtoAdapter: JsonAdapter<SmartMediaFieldFontDto?> =
        moshi.adapter(SmartMediaFieldFontDto::class.java, emptySet(), "font")
    /**
     * The object type of Double is requested so the adapter can yield null, and this one adapter
     * is also used for rotation, lineHeight and lineHeight2.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "opacity")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "horizontalAlignment")
    private val nullableSmartMediaFieldBoundsDtoAdapter: JsonAdapter<SmartMediaFieldBoundsDto?> =
        moshi.adapter(SmartMediaFieldBoundsDto::class.java, emptySet(), "bounds")
    private val nullableEffectDtoAdapter: JsonAdapter<EffectDto?> =
        moshi.adapter(EffectDto::class.java, emptySet(), "outerGlow")

    @Volatile
    private var constructorRef: Constructor<SmartMediaFieldRenderDto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"SmartMediaFieldRenderDto"})"
    }

    override fun fromJson(reader: JsonReader): SmartMediaFieldRenderDto {
        var font: SmartMediaFieldFontDto? = null
        var opacity: Double? = null
        var rotation: Double? = null
        var lineHeight: Double? = null
        var lineHeight2: Double? = null
        var horizontalAlignment: String? = null
        var verticalAlignment: String? = null
        var bounds: SmartMediaFieldBoundsDto? = null
        var outerGlow: EffectDto? = null
        var innerGlow: EffectDto? = null
        var dropShadow: EffectDto? = null
        var patternFill: EffectDto? = null
        var gradientOverlay: EffectDto? = null
        var innerStroke: EffectDto? = null
        var outerStroke: EffectDto? = null
        // A set bit marks a constructor parameter that was absent and keeps its default
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null still counts as present: the field is set to null and its bit
            // is cleared, so the default is not used. A repeated name overwrites the earlier value
            // and clears the same bit again.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names return -1, and both the name and its whole value, nested or
                    // not, are skipped so the loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    font = nullableSmartMediaFieldFontDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    opacity = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    rotation = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    lineHeight = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    lineHeight2 = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    horizontalAlignment = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    verticalAlignment = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    bounds = nullableSmartMediaFieldBoundsDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    outerGlow = nullableEffectDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    innerGlow = nullableEffectDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    dropShadow = nullableEffectDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    patternFill = nullableEffectDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    gradientOverlay = nullableEffectDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    innerStroke = nullableEffectDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    outerStroke = nullableEffectDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFBFFF.toInt()
                }
            }
        }

        reader.endObject()
        // 0xFFFF8000 is -1 with exactly bits 0 to 14 cleared, which happens only when all fifteen
        // names were seen; then every argument came from JSON and the ordinary constructor is
        // called.
        return if (mask == 0xFFFF8000.toInt()) {
            SmartMediaFieldRenderDto(
                font,
                opacity,
                rotation,
                lineHeight,
                lineHeight2,
                horizontalAlignment,
                verticalAlignment,
                bounds,
                outerGlow,
                innerGlow,
                dropShadow,
                patternFill,
                gradientOverlay,
                innerStroke,
                outerStroke
            )
        } else {
            // Some field was absent; for example, only font and opacity give mask 0xFFFFFFFC. The
            // constructor taking the extra Int mask and DefaultConstructorMarker is used, and by
            // Kotlin's rules it substitutes the declared default for each parameter whose bit is
            // set.
            val localConstructor = constructorRef ?: SmartMediaFieldRenderDto::class.java.getDeclaredConstructor(
                SmartMediaFieldFontDto::class.java,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                SmartMediaFieldBoundsDto::class.java,
                EffectDto::class.java,
                EffectDto::class.java,
                EffectDto::class.java,
                EffectDto::class.java,
                EffectDto::class.java,
                EffectDto::class.java,
                EffectDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The trailing null fills the marker parameter, and the arguments stay in declaration
            // order so each one lines up with its bit in mask.
            localConstructor.newInstance(
                font,
                opacity,
                rotation,
                lineHeight,
                lineHeight2,
                horizontalAlignment,
                verticalAlignment,
                bounds,
                outerGlow,
                innerGlow,
                dropShadow,
                patternFill,
                gradientOverlay,
                innerStroke,
                outerStroke,
                mask,
                null
            )
        }
    }

    /**
     * Writes every field name in table order with its value through the matching child adapter;
     * whether a null value appears in the output is left to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SmartMediaFieldRenderDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("font")
        nullableSmartMediaFieldFontDtoAdapter.toJson(writer, value_.font)

        writer.name("opacity")
        nullableDoubleAdapter.toJson(writer, value_.opacity)

        writer.name("rotation")
        nullableDoubleAdapter.toJson(writer, value_.rotation)

        writer.name("lineHeight")
        nullableDoubleAdapter.toJson(writer, value_.lineHeight)

        writer.name("lineHeight2")
        nullableDoubleAdapter.toJson(writer, value_.lineHeight2)

        writer.name("horizontalAlignment")
        nullableStringAdapter.toJson(writer, value_.horizontalAlignment)

        writer.name("verticalAlignment")
        nullableStringAdapter.toJson(writer, value_.verticalAlignment)

        writer.name("bounds")
        nullableSmartMediaFieldBoundsDtoAdapter.toJson(writer, value_.bounds)

        writer.name("outerGlow")
        nullableEffectDtoAdapter.toJson(writer, value_.outerGlow)

        writer.name("innerGlow")
        nullableEffectDtoAdapter.toJson(writer, value_.innerGlow)

        writer.name("dropShadow")
        nullableEffectDtoAdapter.toJson(writer, value_.dropShadow)

        writer.name("patternFill")
        nullableEffectDtoAdapter.toJson(writer, value_.patternFill)

        writer.name("gradientOverlay")
        nullableEffectDtoAdapter.toJson(writer, value_.gradientOverlay)

        writer.name("innerStroke")
        nullableEffectDtoAdapter.toJson(writer, value_.innerStroke)

        writer.name("outerStroke")
        nullableEffectDtoAdapter.toJson(writer, value_.outerStroke)

        writer.endObject()
    }
}
