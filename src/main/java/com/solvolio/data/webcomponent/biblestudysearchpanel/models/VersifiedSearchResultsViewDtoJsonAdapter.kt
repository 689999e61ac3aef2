/*
 * Maps JSON objects to VersifiedSearchResultsViewDto and back with Moshi. Five optional view
 * sections are read through two shared child adapters, one for the common shape and one for the
 * native shape, while fromJson tracks in a five-bit mask which keys appeared. When all five
 * appear, the primary constructor is used. Otherwise a cached reflective defaults constructor
 * fills in the absent ones. toJson writes the five keys in declaration order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class VersifiedSearchResultsViewDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VersifiedSearchResultsViewDto>() {
    /**
     * Positions 0 to 4 match the when branches in fromJson and bits 0 to 4 of mask0.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("passages", "aligned", "analysis", "grid", "fuzzy")

    /**
     * Shared by passages, aligned and fuzzy, which all have the common shape.
     */
    private val nullableVersifiedSearchResultsViewCommonDtoAdapter:
        JsonAdapter<VersifiedSearchResultsViewCommonDto?> =
            moshi.adapter(
                VersifiedSearchResultsViewCommonDto::class.java,
                emptySet(),
                "passages",
            )

    /**
     * Shared by analysis and grid.
     */
    private val nullableVersifiedSearchResultsViewNativeDtoAdapter:
        JsonAdapter<VersifiedSearchResultsViewNativeDto?> =
            moshi.adapter(
                VersifiedSearchResultsViewNativeDto::class.java,
                emptySet(),
                "analysis",
            )

    /**
     * Set on the first use of the defaults path and reused afterwards; volatile so other threads
     * see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<VersifiedSearchResultsViewDto>? = null

    /**
     * 51 is the exact result length: a 21-character prefix, a 29-character name and one
     * parenthesis.
     */
    override fun toString(): String =
        buildString(51) {
            append("GeneratedJsonAdapter(").append("VersifiedSearchResultsViewDto").append(')')
        }

    override fun fromJson(reader: JsonReader): VersifiedSearchResultsViewDto {
        var passages: VersifiedSearchResultsViewCommonDto? = null
        var aligned: VersifiedSearchResultsViewCommonDto? = null
        var analysis: VersifiedSearchResultsViewNativeDto? = null
        var grid: VersifiedSearchResultsViewNativeDto? = null
        var fuzzy: VersifiedSearchResultsViewCommonDto? = null
        // Each key clears its own bit: passages 1, aligned 2, analysis 4, grid 8 and fuzzy 16. A
        // JSON null still clears the bit, so an explicit null and an absent key both end as null
        // but take different constructor paths.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    passages = nullableVersifiedSearchResultsViewCommonDtoAdapter.fromJson(reader)
                    // -2 has every bit set except bit 0.
                    mask0 = mask0 and -2
                }

                1 -> {
                    aligned = nullableVersifiedSearchResultsViewCommonDtoAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }

                2 -> {
                    analysis = nullableVersifiedSearchResultsViewNativeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }

                3 -> {
                    grid = nullableVersifiedSearchResultsViewNativeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }

                4 -> {
                    fuzzy = nullableVersifiedSearchResultsViewCommonDtoAdapter.fromJson(reader)
                    // -17 has every bit set except the one with value 16.
                    mask0 = mask0 and -17
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown name and its whole value, including any nested objects
                    // or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 means all five low bits are cleared, so every key appeared. For example, if only
        // passages and grid appear, the mask is -1 and -2 and -9 = -10. The reflective path then
        // runs with the bits for 2, 4 and 16 still set, and aligned, analysis and fuzzy take their
        // null defaults.
        if (mask0 == -32) {
            @Suppress("UNCHECKED_CAST")
            return VersifiedSearchResultsViewDto(
                passages = passages,
                aligned = aligned,
                analysis = analysis,
                grid = grid,
                fuzzy = fuzzy,
            )
        } else {
            // The parameter types must match the five properties in order, followed by the Int
            // mask and the DefaultConstructorMarker, which is passed null.
            val localConstructor: Constructor<VersifiedSearchResultsViewDto> =
                this.constructorRef ?:
                    VersifiedSearchResultsViewDto::class.java.getDeclaredConstructor(
                        VersifiedSearchResultsViewCommonDto::class.java,
                        VersifiedSearchResultsViewCommonDto::class.java,
                        VersifiedSearchResultsViewNativeDto::class.java,
                        VersifiedSearchResultsViewNativeDto::class.java,
                        VersifiedSearchResultsViewCommonDto::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // Call the synthetic defaults constructor with the parameter mask
            return localConstructor.newInstance(
                passages,
                aligned,
                analysis,
                grid,
                fuzzy,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Accepts only a non-null value. Null properties are still handed to the child adapters, and
     * whether they appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: VersifiedSearchResultsViewDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("passages")
        nullableVersifiedSearchResultsViewCommonDtoAdapter.toJson(writer, value_.passages)
        writer.name("aligned")
        nullableVersifiedSearchResultsViewCommonDtoAdapter.toJson(writer, value_.aligned)
        writer.name("analysis")
        nullableVersifiedSearchResultsViewNativeDtoAdapter.toJson(writer, value_.analysis)
        writer.name("grid")
        nullableVersifiedSearchResultsViewNativeDtoAdapter.toJson(writer, value_.grid)
        writer.name("fuzzy")
        nullableVersifiedSearchResultsViewCommonDtoAdapter.toJson(writer, value_.fuzzy)
        writer.endObject()
    }
}
