/*
 * Reads and writes LectionaryInfoDto as a JSON object whose five string properties are all
 * optional and may be null. fromJson matches each name against a fixed options table and records
 * in a bitmask which properties it saw. It then calls the plain constructor when all five
 * appeared, or otherwise a reflective constructor that takes the mask. toJson writes the same five
 * names in the same order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LectionaryInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LectionaryInfoDto>() {
    /**
     * Index order here is what selectName returns, and it must match the when branches and the
     * mask bits in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "resourceId",
            "reference",
            "lectionaryDay",
            "lectionarySeason",
            "lectionaryYear",
        )
    /**
     * One nullable string adapter serves all five properties, so a JSON null is accepted for any
     * of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resourceId")

    /**
     * 39 is the exact length of the returned text, so the builder never grows.
     */
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("LectionaryInfoDto").append(')') }

    /**
     * Holds the reflective constructor after the first lookup; two threads may both look it up,
     * but either result works, and volatile makes the stored one visible.
     */
    @Volatile
    private var constructorRef: Constructor<LectionaryInfoDto>? = null

    override fun fromJson(reader: JsonReader): LectionaryInfoDto {
        var resourceId: String? = null
        var reference: String? = null
        var lectionaryDay: String? = null
        var lectionarySeason: String? = null
        var lectionaryYear: String? = null
        // Each cleared bit marks a property that was read; set bits fall back to defaults.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, and an explicit JSON null still clears
            // the bit, so it counts as present.
            when (reader.selectName(this.options)) {
                0 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    lectionaryDay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    lectionarySeason = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    lectionaryYear = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Names not in options are dropped along with their values, nested ones
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means bits 0 to 4 are all cleared, so every property appeared; a body with
        // only resourceId and reference leaves mask0 at 0xfffffffc and takes the reflective path.
        if (mask0 == 0xffffffe0.toInt()) {
            return LectionaryInfoDto(
                resourceId = resourceId,
                reference = reference,
                lectionaryDay = lectionaryDay,
                lectionarySeason = lectionarySeason,
                lectionaryYear = lectionaryYear,
            )
        } else {
            val localConstructor: Constructor<LectionaryInfoDto>? =
                this.constructorRef
            // The signature is five strings, the Int mask and the marker type; the trailing null
            // passed below fills the marker slot.
            val resultConstructor =
                localConstructor
                    ?: LectionaryInfoDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                        .also { this.constructorRef = it }
            return resultConstructor.newInstance(
                resourceId,
                reference,
                lectionaryDay,
                lectionarySeason,
                lectionaryYear,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LectionaryInfoDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("lectionaryDay")
        nullableStringAdapter.toJson(writer, value_.lectionaryDay)
        writer.name("lectionarySeason")
        nullableStringAdapter.toJson(writer, value_.lectionarySeason)
        writer.name("lectionaryYear")
        nullableStringAdapter.toJson(writer, value_.lectionaryYear)
        writer.endObject()
    }
}
