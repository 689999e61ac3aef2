/*
 * Reads and writes RenderSettingsDto as JSON through Moshi. fromJson walks the object's keys and
 * decodes the three flags with one nullable Boolean adapter and the text setting with a nullable
 * String adapter. It tracks in a bit mask which of the four keys arrived, then builds the DTO
 * directly or through the reflective defaults constructor. toJson emits the four keys in
 * declaration order. Adapters and the constructor are created once and shared across calls on the
 * same instance.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RenderSettingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RenderSettingsDto>() {
    /**
     * Positions 0 to 3 line up with the when branches in fromJson; reordering this list would send
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("detectPowerReveals",
        "detectInlineReveals", "detectForcedSlideBreaks", "textSplittingBehavior")

    /**
     * Shared by all three flags; the boxed Boolean type lets a JSON null decode to a Kotlin null
     * instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "detectPowerReveals")

    /**
     * Decodes textSplittingBehavior as a plain, possibly null, string with no check against
     * allowed values.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "textSplittingBehavior")

    @Volatile
    private var constructorRef: Constructor<RenderSettingsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RenderSettingsDto)"

    override fun fromJson(reader: JsonReader): RenderSettingsDto {
        var detectPowerReveals: Boolean? = null
        var detectInlineReveals: Boolean? = null
        var detectForcedSlideBreaks: Boolean? = null
        var textSplittingBehavior: String? = null
        // Bits 0 to 3 start set and are cleared as detectPowerReveals, detectInlineReveals,
        // detectForcedSlideBreaks and textSplittingBehavior are read. An explicit JSON null still
        // clears the bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unrecognised key and its full value are discarded, so extra server fields
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    detectPowerReveals = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    detectInlineReveals = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    detectForcedSlideBreaks = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    textSplittingBehavior = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, meaning every key was present. Example: a body
        // holding only textSplittingBehavior leaves the mask at -9, which takes the reflective
        // branch.
        if (mask == -16) {
            return RenderSettingsDto(
                detectPowerReveals = detectPowerReveals,
                detectInlineReveals = detectInlineReveals,
                detectForcedSlideBreaks = detectForcedSlideBreaks,
                textSplittingBehavior = textSplittingBehavior
            )
        } else {
            // The signature is the four nullable parameters, an Int mask and the
            // default-constructor marker type. Set bits in the mask make Kotlin apply each
            // parameter's declared default, and the marker slot receives null.
            val localConstructor: Constructor<RenderSettingsDto> =
                this.constructorRef ?: RenderSettingsDto::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                detectPowerReveals,
                detectInlineReveals,
                detectForcedSlideBreaks,
                textSplittingBehavior,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RenderSettingsDto?) {
        // Writing a null DTO throws; wrapping this adapter with nullSafe() writes a JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All four keys are written, null values included; the writer's serializeNulls setting
        // decides whether the nulls are kept.
        writer.name("detectPowerReveals")
        this.nullableBooleanAdapter.toJson(writer, value_.detectPowerReveals)
        writer.name("detectInlineReveals")
        this.nullableBooleanAdapter.toJson(writer, value_.detectInlineReveals)
        writer.name("detectForcedSlideBreaks")
        this.nullableBooleanAdapter.toJson(writer, value_.detectForcedSlideBreaks)
        writer.name("textSplittingBehavior")
        this.nullableStringAdapter.toJson(writer, value_.textSplittingBehavior)
        writer.endObject()
    }
}
