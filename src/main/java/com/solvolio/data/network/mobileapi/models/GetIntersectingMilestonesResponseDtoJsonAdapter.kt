/*
 * Reads and writes GetIntersectingMilestonesResponseDto as JSON with Moshi, passing the milestones
 * list to a List<MilestoneDto> adapter and next to a nullable string adapter. fromJson collects
 * both keys in any order, skips any others, and records in a mask whether next was read. When next
 * was read, the constructor is called directly; otherwise a cached reflective constructor applies
 * next's default of null. toJson writes milestones and then next.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetIntersectingMilestonesResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetIntersectingMilestonesResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("milestones", "next")
    private val listOfMilestoneDtoAdapter: JsonAdapter<List<MilestoneDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MilestoneDto::class.java),
            emptySet(), "milestones")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "next")

    @Volatile
    private var constructorRef: Constructor<GetIntersectingMilestonesResponseDto>? = null

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("GetIntersectingMilestonesResponseDto")
                    .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): GetIntersectingMilestonesResponseDto {
        var milestones: List<MilestoneDto>? = null
        var next: String? = null
        // Starts at -1, with all bits set. Only bit 1, which stands for parameter next, is ever
        // cleared, and a set bit asks the defaults constructor to use next's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    milestones = listOfMilestoneDtoAdapter.fromJson(reader)
                    // milestones is required: JSON null throws here, and a missing key throws
                    // missingProperty after the object ends. An empty array is accepted.
                    if (milestones == null) throw Util.unexpectedNull("milestones", "milestones",
                            reader)
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when next is JSON null, since an explicit null still
                    // counts as a supplied value.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"milestones":[],"next":"abc"} clears bit 1, giving 0xfffffffd, and takes this
        // branch. {"milestones":[]} leaves -1 and goes to the reflective one.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetIntersectingMilestonesResponseDto(
                    milestones = milestones ?: throw Util.missingProperty("milestones", "milestones", reader), 
                    next = next
                )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<GetIntersectingMilestonesResponseDto> =
                    this.constructorRef ?:
                        GetIntersectingMilestonesResponseDto::class.java.getDeclaredConstructor(List::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it
                    }
            // The trailing null fills the marker parameter, and !! asserts a non-null result for
            // the non-null return type.
            return localConstructor.newInstance(
                milestones ?: throw Util.missingProperty("milestones", "milestones", reader),
                next,
                mask0,
                null
            )!!
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetIntersectingMilestonesResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("milestones")
        listOfMilestoneDtoAdapter.toJson(writer, value_.milestones)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
