/*
 * Reads and writes ReferenceSetSettingsDto as a JSON object through Moshi. fromJson matches keys
 * against the options table, hands each value to a shared delegate adapter, and records the keys
 * it sees in a bitmask. That mask chooses between the plain constructor and Kotlin's
 * default-argument constructor, which is found by reflection and cached. toJson writes all four
 * keys in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ReferenceSetSettingsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReferenceSetSettingsDto>() {
    /**
     * The index order here is the contract with fromJson: selectName returns 0 to 3 in this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "shortField",
            "mediumField",
            "longField",
            "referenceSettings",
        )

    /**
     * One adapter serves all three flags; the field name only labels lookup errors.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "shortField",
        )
    private val nullableReferenceSettingsDtoAdapter: JsonAdapter<ReferenceSettingsDto?> =
        moshi.adapter(
            ReferenceSettingsDto::class.java,
            emptySet(),
            "referenceSettings",
        )

    /**
     * Filled on first use; volatile makes it visible to other threads, and a race only repeats an
     * equivalent lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReferenceSetSettingsDto>? = null

    /**
     * Capacity 45 is the exact length: 21 for the prefix, 23 for the class name, 1 for the
     * parenthesis.
     */
    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(").append("ReferenceSetSettingsDto").append(')')
        }

    override fun fromJson(reader: JsonReader): ReferenceSetSettingsDto {
        reader.beginObject()
        var shortField: Boolean? = null
        var mediumField: Boolean? = null
        var longField: Boolean? = null
        var referenceSettings: ReferenceSettingsDto? = null
        // All bits start set; reading key n clears bit n, so a bit that stays set marks an absent
        // key.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, however nested.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    shortField = nullableBooleanAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, and a repeated key overwrites
                    // the earlier value.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    mediumField = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    longField = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    referenceSettings = nullableReferenceSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means all four low bits were cleared, so no default is needed.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            return ReferenceSetSettingsDto(
                shortField,
                mediumField,
                longField,
                referenceSettings,
            )
        } else {
            // Example: if only shortField and longField are present, mask0 is 0xFFFFFFFA. Bits 1
            // and 3 stay set, so mediumField and referenceSettings take their declared defaults.
            val localConstructor =
                constructorRef ?: ReferenceSetSettingsDto::class.java
                    .getDeclaredConstructor(
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        ReferenceSettingsDto::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                shortField,
                mediumField,
                longField,
                referenceSettings,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ReferenceSetSettingsDto?,
    ) {
        // A null value is rejected here; wrapping with nullSafe() lets null be written as JSON
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shortField")
        nullableBooleanAdapter.toJson(writer, value_.shortField)
        writer.name("mediumField")
        nullableBooleanAdapter.toJson(writer, value_.mediumField)
        writer.name("longField")
        nullableBooleanAdapter.toJson(writer, value_.longField)
        writer.name("referenceSettings")
        nullableReferenceSettingsDtoAdapter.toJson(writer, value_.referenceSettings)
        writer.endObject()
    }
}
