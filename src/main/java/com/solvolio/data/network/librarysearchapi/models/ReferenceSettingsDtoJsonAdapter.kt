/*
 * Maps ReferenceSettingsDto, which holds four optional Boolean flags, to and from a JSON object.
 * fromJson records in mask0 which keys appeared. When all four appear, it calls the primary
 * constructor; otherwise it passes the mask to the default-argument constructor, which is looked
 * up once and kept in constructorRef. toJson emits every key in the options order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ReferenceSettingsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReferenceSettingsDto>() {
    /**
     * selectName yields the position in this list, so reordering names requires reordering the
     * when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "rawField",
            "shortField",
            "mediumField",
            "longField",
        )

    /**
     * All four properties share this Boolean adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "rawField",
        )

    @Volatile
    private var constructorRef: Constructor<ReferenceSettingsDto>? = null

    /**
     * Capacity 42 matches the text: 21 + 20 + 1 characters.
     */
    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("ReferenceSettingsDto").append(')')
        }

    override fun fromJson(reader: JsonReader): ReferenceSettingsDto {
        // This expects an object start; any other token makes the reader throw.
        reader.beginObject()
        var rawField: Boolean? = null
        var shortField: Boolean? = null
        var mediumField: Boolean? = null
        var longField: Boolean? = null
        // -1 sets all 32 bits; only the low four are ever cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 without consuming the name, so both the name and its
                    // value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rawField = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    shortField = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    mediumField = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    longField = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // Reading all four keys leaves 0xFFFFFFF0, even if some values were JSON null.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            return ReferenceSettingsDto(
                rawField,
                shortField,
                mediumField,
                longField,
            )
        } else {
            // Example: {"rawField":true} gives mask0 = 0xFFFFFFFE. Bits 1 to 3 stay set, so
            // shortField, mediumField and longField get their null defaults.
            val localConstructor =
                constructorRef ?: ReferenceSettingsDto::class.java
                    .getDeclaredConstructor(
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // The argument order must match the lookup above: four values, the mask, then null for
            // the marker.
            return localConstructor.newInstance(
                rawField,
                shortField,
                mediumField,
                longField,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ReferenceSettingsDto?,
    ) {
        // A null value throws here instead of producing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written even when a property is null; whether such a pair appears is left to
        // the writer's null handling.
        writer.beginObject()
        writer.name("rawField")
        nullableBooleanAdapter.toJson(writer, value_.rawField)
        writer.name("shortField")
        nullableBooleanAdapter.toJson(writer, value_.shortField)
        writer.name("mediumField")
        nullableBooleanAdapter.toJson(writer, value_.mediumField)
        writer.name("longField")
        nullableBooleanAdapter.toJson(writer, value_.longField)
        writer.endObject()
    }
}
