/*
 * Converts NonEmptyStateDashboardCardTabDto to and from a JSON object with the keys isAllCaughtUp,
 * totalCount, moreCount and plans. A nullable Boolean adapter handles the flag, one shared
 * nullable Int adapter handles both counts, and a list adapter handles plans. fromJson marks each
 * key it reads in a bit mask. It uses the plain constructor only when all four were seen, and
 * otherwise a cached reflective constructor that applies defaults. toJson writes all four keys in
 * fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NonEmptyStateDashboardCardTabDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NonEmptyStateDashboardCardTabDto>() {
    /**
     * This order gives the indices 0 to 3 that the when branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "isAllCaughtUp",
            "totalCount",
            "moreCount",
            "plans")

    /**
     * javaObjectType asks for boxed Boolean, so a JSON null can be read as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "isAllCaughtUp")

    /**
     * One adapter serves both totalCount and moreCount, since both are nullable Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "totalCount")

    /**
     * Builds the List<NonEmptyStateDashboardCardPlanDto> type so that each element is read through
     * the plan adapter.
     */
    private val nullableListOfNonEmptyStateDashboardCardPlanDtoAdapter:
            JsonAdapter<List<NonEmptyStateDashboardCardPlanDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            NonEmptyStateDashboardCardPlanDto::class.java), emptySet(), "plans")

    @Volatile
    private var constructorRef: Constructor<NonEmptyStateDashboardCardTabDto>? = null

    /**
     * 54 is the exact length of the appended pieces (21 + 32 + 1).
     */
    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("NonEmptyStateDashboardCardTabDto").append(')')
        }

    override fun fromJson(reader: JsonReader): NonEmptyStateDashboardCardTabDto {
        var isAllCaughtUp: Boolean? = null
        var totalCount: Int? = null
        var moreCount: Int? = null
        var plans: List<NonEmptyStateDashboardCardPlanDto>? = null
        // Bits 0 to 3 match the four keys in options order. Each one read clears its bit, an
        // explicit null included, and a repeated key keeps its last value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isAllCaughtUp = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    totalCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    moreCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    plans = nullableListOfNonEmptyStateDashboardCardPlanDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has the low four bits cleared. For {"totalCount":3,"plans":[]} the mask is
        // 0xfffffff5, so bits 0 and 2 remain and isAllCaughtUp and moreCount take their defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return NonEmptyStateDashboardCardTabDto(
                    isAllCaughtUp = isAllCaughtUp,
                    totalCount = totalCount,
                    moreCount = moreCount,
                    plans = plans
                )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NonEmptyStateDashboardCardTabDto> =
                    this.constructorRef ?:
                    NonEmptyStateDashboardCardTabDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The arguments follow the lookup's parameter list: the four values, the mask, then
            // null for the marker.
            return localConstructor.newInstance(
                isAllCaughtUp,
                totalCount,
                moreCount,
                plans,
                mask0,
                null
            )
        }
    }

    /**
     * A null value_ throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: NonEmptyStateDashboardCardTabDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written; Moshi's writer omits a key with a null value unless it is set
        // to serialize nulls.
        writer.beginObject()
        writer.name("isAllCaughtUp")
        nullableBooleanAdapter.toJson(writer, value_.isAllCaughtUp)
        writer.name("totalCount")
        nullableIntAdapter.toJson(writer, value_.totalCount)
        writer.name("moreCount")
        nullableIntAdapter.toJson(writer, value_.moreCount)
        writer.name("plans")
        nullableListOfNonEmptyStateDashboardCardPlanDtoAdapter.toJson(writer, value_.plans)
        writer.endObject()
    }
}
