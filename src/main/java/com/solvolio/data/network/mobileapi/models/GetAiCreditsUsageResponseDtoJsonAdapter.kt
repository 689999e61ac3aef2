/*
 * Converts GetAiCreditsUsageResponseDto to and from JSON with Moshi's streaming API, using one
 * delegate adapter per property type. fromJson matches names by index against options, skips
 * unknown ones and records in mask0 which defaulted properties appeared. freeUsesRemaining has no
 * default, so it fails on null or absence instead. If every defaulted property appeared, fromJson
 * calls the primary constructor. Otherwise it calls the Kotlin defaults constructor, found once by
 * reflection and cached in constructorRef.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

internal class GetAiCreditsUsageResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAiCreditsUsageResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "percentageUsed",
        "resetDate",
        "freeUsesRemaining",
        "freeUseAllocations",
    )

    /**
     * The boxed Double type lets the adapter return null for a JSON null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "percentageUsed"
    )

    /**
     * Resolved from the supplied Moshi instance, so the date format is whatever adapter that
     * instance provides for Date.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(
        Date::class.java,
        emptySet(),
        "resetDate"
    )

    /**
     * Map values use the boxed Integer type because generic type arguments cannot be primitives.
     */
    private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Int::class.javaObjectType),
        emptySet(),
        "freeUsesRemaining"
    )

    private val nullableListOfFreeUseAllocationGroupDtoAdapter: JsonAdapter<List<FreeUseAllocationGroupDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, FreeUseAllocationGroupDto::class.java),
            emptySet(),
            "freeUseAllocations"
        )

    /**
     * Volatile makes the cached defaults constructor visible across threads; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetAiCreditsUsageResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GetAiCreditsUsageResponseDto)"

    override fun fromJson(reader: JsonReader): GetAiCreditsUsageResponseDto {
        reader.beginObject()
        // Bit 0 tracks percentageUsed, bit 1 resetDate and bit 3 freeUseAllocations; bit 2 belongs
        // to freeUsesRemaining, which has no default, so it is never cleared.
        var mask0 = -1
        var percentageUsed: Double? = null
        var resetDate: Date? = null
        var freeUsesRemaining: Map<String, Int>? = null
        var freeUseAllocations: List<FreeUseAllocationGroupDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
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
                // An explicit null throws at once; absence is caught after the loop.
                2 -> freeUsesRemaining = mapOfStringIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "freeUsesRemaining",
                        "freeUsesRemaining",
                        reader
                    )
                3 -> {
                    freeUseAllocations = nullableListOfFreeUseAllocationGroupDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff4 has bits 0, 1 and 3 cleared and bit 2 set, meaning all three defaulted
        // properties were seen. Example: a body with only freeUsesRemaining and percentageUsed
        // leaves mask0 at 0xfffffffe, so the reflective path runs and resetDate and
        // freeUseAllocations get defaults.
        if (mask0 == 0xfffffff4.toInt()) {
            return GetAiCreditsUsageResponseDto(
                percentageUsed = percentageUsed,
                resetDate = resetDate,
                freeUsesRemaining = freeUsesRemaining
                    ?: throw Util.missingProperty(
                        "freeUsesRemaining",
                        "freeUsesRemaining",
                        reader
                    ),
                freeUseAllocations = freeUseAllocations
            )
        }
        val constructor = constructorRef
            ?: GetAiCreditsUsageResponseDto::class.java.getDeclaredConstructor(
                Double::class.javaObjectType,
                Date::class.java,
                Map::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The absence check is repeated because this path also needs freeUsesRemaining; the
        // trailing null fills the DefaultConstructorMarker slot.
        return constructor.newInstance(
            percentageUsed,
            resetDate,
            freeUsesRemaining
                ?: throw Util.missingProperty("freeUsesRemaining", "freeUsesRemaining", reader),
            freeUseAllocations,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetAiCreditsUsageResponseDto?) {
        // Null values are rejected; the message names nullSafe() as the wrapper for nullable
        // writes.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("percentageUsed")
        nullableDoubleAdapter.toJson(writer, value_.percentageUsed)
        writer.name("resetDate")
        nullableDateAdapter.toJson(writer, value_.resetDate)
        writer.name("freeUsesRemaining")
        mapOfStringIntAdapter.toJson(writer, value_.freeUsesRemaining)
        writer.name("freeUseAllocations")
        nullableListOfFreeUseAllocationGroupDtoAdapter.toJson(writer, value_.freeUseAllocations)
        writer.endObject()
    }
}
