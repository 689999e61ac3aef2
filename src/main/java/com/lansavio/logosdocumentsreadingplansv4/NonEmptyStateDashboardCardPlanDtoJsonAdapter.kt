/*
 * Converts NonEmptyStateDashboardCardPlanDto to and from a JSON object with the keys active and
 * group, each read and written by its own nullable Moshi adapter. fromJson tracks which keys
 * appeared in a bit mask. It calls the plain constructor only when both were present. Otherwise it
 * passes the mask to a reflectively found defaults constructor, which is cached after the first
 * lookup. toJson writes both keys in fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NonEmptyStateDashboardCardPlanDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NonEmptyStateDashboardCardPlanDto>() {
    /**
     * The position of each name is the index selectName returns, matching the 0 and 1 branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "active",
            "group")

    private val nullableActiveReadingPlanDtoAdapter: JsonAdapter<ActiveReadingPlanDto?> =
            moshi.adapter(ActiveReadingPlanDto::class.java, emptySet(), "active")

    private val nullableGroupReadingPlanDtoAdapter: JsonAdapter<GroupReadingPlanDto?> =
            moshi.adapter(GroupReadingPlanDto::class.java, emptySet(), "group")

    @Volatile
    private var constructorRef: Constructor<NonEmptyStateDashboardCardPlanDto>? = null

    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("NonEmptyStateDashboardCardPlanDto").append(')')
        }

    override fun fromJson(reader: JsonReader): NonEmptyStateDashboardCardPlanDto {
        var active: ActiveReadingPlanDto? = null
        var group: GroupReadingPlanDto? = null
        // All bits start set; reading active clears bit 0 and reading group clears bit 1, even
        // when the JSON value is null. If a key repeats, its last value wins.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    active = nullableActiveReadingPlanDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    group = nullableGroupReadingPlanDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unmatched key must have both its name and its value consumed before the
                    // loop can move to the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared. For {"group":null} the mask is 0xfffffffe,
        // so bit 0 stays set and the defaults constructor gives active its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return NonEmptyStateDashboardCardPlanDto(
                    active = active,
                    group = group
                )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NonEmptyStateDashboardCardPlanDto> =
                    this.constructorRef ?:
                    NonEmptyStateDashboardCardPlanDto::class.java.getDeclaredConstructor(ActiveReadingPlanDto::class.java, GroupReadingPlanDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The mask follows the two property values, and null is passed for the trailing marker
            // parameter.
            return localConstructor.newInstance(
                active,
                group,
                mask0,
                null
            )
        }
    }

    /**
     * A null value_ throws instead of writing JSON null; both keys follow, and Moshi's writer
     * drops null values unless it is set to serialize nulls.
     */
    override fun toJson(writer: JsonWriter, value_: NonEmptyStateDashboardCardPlanDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        nullableActiveReadingPlanDtoAdapter.toJson(writer, value_.active)
        writer.name("group")
        nullableGroupReadingPlanDtoAdapter.toJson(writer, value_.group)
        writer.endObject()
    }
}
