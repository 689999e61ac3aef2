/*
 * Converts SummarizeErrorDto to and from a JSON object with the keys "kind", "userUsagePercent"
 * and "userUsageResetDate", each read through its own nullable adapter from the Moshi instance.
 * fromJson clears one mask bit for each key it sees. Unless all three keys were present, it builds
 * the object through Kotlin's default-argument constructor, which is looked up by reflection once
 * and cached in constructorRef. toJson writes the three keys in the same order.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class SummarizeErrorDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SummarizeErrorDto>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("kind", "userUsagePercent", "userUsageResetDate")

    private val nullableSummarizeErrorKindAdapter: JsonAdapter<SummarizeErrorKind?> =
            moshi.adapter(SummarizeErrorKind::class.java, emptySet(), "kind")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "userUsagePercent")

    private val nullableDateAdapter: JsonAdapter<Date?> =
            moshi.adapter(Date::class.java, emptySet(), "userUsageResetDate")

    @Volatile
    private var constructorRef: Constructor<SummarizeErrorDto>? = null

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("SummarizeErrorDto").append(')') }

    override fun fromJson(reader: JsonReader): SummarizeErrorDto {
        var kind: SummarizeErrorKind? = null
        var userUsagePercent: Double? = null
        var userUsageResetDate: Date? = null
        // Bit 0 stands for kind, bit 1 for userUsagePercent and bit 2 for userUsageResetDate; a
        // set bit means the default applies.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    kind = nullableSummarizeErrorKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    userUsagePercent = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    userUsageResetDate = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // With all three keys present the mask is -1 and 0xfffffffe, 0xfffffffd and 0xfffffffb,
        // which is 0xfffffff8. With only "kind" present it is 0xfffffffe, and the reflective path
        // gives the other two their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return SummarizeErrorDto(
                    kind, userUsagePercent, userUsageResetDate)
        } else {
            val localConstructor: Constructor<SummarizeErrorDto> =
                constructorRef ?:
                SummarizeErrorDto::class.java.getDeclaredConstructor(SummarizeErrorKind::class.java, Double::class.javaObjectType,
                        Date::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it }
            // An explicit null still clears its bit, so that property gets null rather than its
            // default; the result is the same here because every default is null.
            return localConstructor.newInstance(kind, userUsagePercent, userUsageResetDate, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SummarizeErrorDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        nullableSummarizeErrorKindAdapter.toJson(writer, value_.kind)
        writer.name("userUsagePercent")
        nullableDoubleAdapter.toJson(writer, value_.userUsagePercent)
        writer.name("userUsageResetDate")
        nullableDateAdapter.toJson(writer, value_.userUsageResetDate)
        writer.endObject()
    }
}
