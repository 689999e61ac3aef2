/*
 * Converts GetAiCreditsUsageResponseDto to and from a JSON object, using one child adapter per
 * field, each resolved from the given Moshi when this adapter is built. fromJson reads keys in any
 * order and records in a bit mask which defaulted fields appeared. If any were absent, it calls
 * the synthetic defaults constructor through a cached reflective lookup; otherwise it calls the
 * constructor directly. toJson hands all three names to the writer in a fixed order.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class GetAiCreditsUsageResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAiCreditsUsageResponseDto>() {
    /**
     * The key order sets the indices that selectName returns (0 percentageUsed, 1 resetDate, 2
     * freeUsesRemaining), so reordering it means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("percentageUsed", "resetDate",
            "freeUsesRemaining")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "percentageUsed")

    /**
     * Resolved eagerly, so the supplied Moshi must be able to provide a Date adapter or
     * constructing this class fails.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
            "resetDate")

    private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Int::class.javaObjectType), emptySet(), "freeUsesRemaining")

    /**
     * Volatile lets a constructor found on one thread be seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetAiCreditsUsageResponseDto>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("GetAiCreditsUsageResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetAiCreditsUsageResponseDto {
        var percentageUsed: Double? = null
        var resetDate: Date? = null
        var freeUsesRemaining: Map<String, Int>? = null
        // With every bit set, each defaulted parameter counts as missing. Bit 0 tracks
        // percentageUsed and bit 1 resetDate, and a bit is cleared once its key is read, even if
        // the JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    percentageUsed = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    resetDate = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit null fails here with unexpectedNull, while an absent key fails
                    // after the loop with missingProperty. This field has no mask bit because it
                    // has no default.
                    freeUsesRemaining = mapOfStringIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeUsesRemaining", "freeUsesRemaining", reader)
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffc only when both optional keys appeared. For example, with only
        // percentageUsed present the mask is 0xfffffffe, so the else branch runs and resetDate
        // takes its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetAiCreditsUsageResponseDto(
                percentageUsed = percentageUsed,
                resetDate = resetDate,
                freeUsesRemaining = freeUsesRemaining ?: throw Util.missingProperty("freeUsesRemaining", "freeUsesRemaining", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetAiCreditsUsageResponseDto> =
                this.constructorRef ?: GetAiCreditsUsageResponseDto::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                    Date::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask is passed as the synthetic constructor's int argument, where a set bit
            // selects that parameter's default, and null fills the marker parameter.
            return localConstructor.newInstance(
                percentageUsed,
                resetDate,
                freeUsesRemaining ?: throw Util.missingProperty("freeUsesRemaining", "freeUsesRemaining", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GetAiCreditsUsageResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("percentageUsed")
        // Null properties are still passed to the writer, and the writer's serializeNulls setting
        // decides whether the name appears.
        nullableDoubleAdapter.toJson(writer, value.percentageUsed)
        writer.name("resetDate")
        nullableDateAdapter.toJson(writer, value.resetDate)
        writer.name("freeUsesRemaining")
        mapOfStringIntAdapter.toJson(writer, value.freeUsesRemaining)
        writer.endObject()
    }
}
