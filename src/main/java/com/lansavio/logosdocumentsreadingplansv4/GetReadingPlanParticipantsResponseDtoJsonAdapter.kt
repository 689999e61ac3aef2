/*
 * Reads and writes GetReadingPlanParticipantsResponseDto as a JSON object with participantCount
 * and participantUserIds keys, each value handled by an adapter obtained from Moshi. fromJson
 * records in a bitmask which keys appeared. If both did, it calls the constructor directly.
 * Otherwise it calls the Kotlin default-arguments constructor, looked up by reflection once and
 * cached in constructorRef, so absent properties take their declared defaults.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetReadingPlanParticipantsResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetReadingPlanParticipantsResponseDto>() {
    /**
     * The order fixes what selectName returns: 0 for participantCount, 1 for participantUserIds
     * and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("participantCount",
            "participantUserIds")

    /**
     * Uses the boxed Integer type, so a JSON null reads as a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "participantCount")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "participantUserIds")

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("GetReadingPlanParticipantsResponseDto")
                .append(')')
    }

    @Volatile
    private var constructorRef: Constructor<GetReadingPlanParticipantsResponseDto>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): GetReadingPlanParticipantsResponseDto? {
        var participantCount: Int? = null
        var participantUserIds: List<String>? = null
        // All bits start set. Reading participantCount clears bit 0 and reading participantUserIds
        // clears bit 1, even when the value read is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    participantCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    participantUserIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading both keys leaves 0xfffffffc. For {"participantCount": 3} only bit 0 is cleared,
        // giving 0xfffffffd, so the reflective branch runs and the still-set bit 1 makes
        // participantUserIds take its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            GetReadingPlanParticipantsResponseDto(
                participantCount = participantCount,
                participantUserIds = participantUserIds
            )
        } else {
            val localConstructor: Constructor<GetReadingPlanParticipantsResponseDto> =
                constructorRef ?:
                GetReadingPlanParticipantsResponseDto::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                participantCount,
                participantUserIds,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetReadingPlanParticipantsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("participantCount")
        nullableIntAdapter.toJson(writer, value_.participantCount)
        writer.name("participantUserIds")
        nullableListOfStringAdapter.toJson(writer, value_.participantUserIds)
        writer.endObject()
    }
}
