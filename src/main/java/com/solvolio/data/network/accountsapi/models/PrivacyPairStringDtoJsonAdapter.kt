/*
 * Reads and writes a two-field value-and-privacy object using the same bitmask scheme as the group
 * adapter. In fromJson, unknown keys are skipped. Each of "value" and "privacy" clears its own
 * bit. If both appear, the primary constructor is used; otherwise the cached synthetic constructor
 * receives the mask so missing fields fall back to their null defaults.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class PrivacyPairStringDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PrivacyPairStringDto>() {
    /**
     * Index 0 is value and index 1 is privacy, matching the when cases and mask bits 0x1 and 0x2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "privacy")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<PrivacyPairStringDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PrivacyPairStringDto)".buildString()

    override fun fromJson(reader: JsonReader): PrivacyPairStringDto {
        var value: String? = null
        var privacy: String? = null

        // Starts as all ones; a set bit at the end marks a field that was absent.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000000001.inv()
                }

                1 -> {
                    privacy = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000000002.inv()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFFC means both low bits are clear. An object holding only "privacy" leaves bit
        // 0x1 set and takes the reflective path.
        if (mask == 0xFFFFFFFC.toInt()) {
            return PrivacyPairStringDto(value, privacy)
        }

        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            // Integer.TYPE is the primitive int mask parameter, and the marker type closes the
            // synthetic signature.
            constructorRef =
                PrivacyPairStringDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
            this.constructorRef = constructorRef
        }

        // Bits above the two field bits are also set but do not affect the result here.
        return constructorRef.newInstance(value, privacy, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PrivacyPairStringDto?,
    ) {
        // Throws rather than writing a JSON null, so callers needing nulls must wrap this adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("value"); nullableStringAdapter.toJson(writer, value_.value)
        writer.name("privacy"); nullableStringAdapter.toJson(writer, value_.privacy)
        writer.endObject()
    }
}

private fun String.buildString(): String {
    // 21 + 20 + 1 characters gives the capacity of 42.
    val out = StringBuilder(42)
    out.append("GeneratedJsonAdapter(")
    out.append("PrivacyPairStringDto")
    out.append(')')
    return out.toString()
}
