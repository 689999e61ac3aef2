/*
 * Converts GetReadingPlanGroupStatusResponseDto to and from a JSON object with six keys, all of
 * them optional. fromJson reads whichever keys appear, in any order, and tracks in a bit mask each
 * field that was seen, even when its value was null. When all six were seen it calls the
 * constructor directly; otherwise it passes the mask to a reflective constructor, found once and
 * cached, so that the missing fields take their defaults. toJson writes the six keys back in a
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

class GetReadingPlanGroupStatusResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetReadingPlanGroupStatusResponseDto>() {

    /**
     * Indexes 0 to 5 line up with the when branches and with mask bits 0 to 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("users",
            "currentSession",
            "totalSessions",
            "totalUsers",
            "totalUsersBehind",
            "dropouts")

    /**
     * Built from a parameterized List type so that each element is decoded by the adapter Moshi
     * supplies for ReadingPlanGroupUserStatusDto.
     */
    private val nullableListOfReadingPlanGroupUserStatusDtoAdapter:
            JsonAdapter<List<ReadingPlanGroupUserStatusDto>?> =
            moshi.adapter<List<ReadingPlanGroupUserStatusDto>?>(Types.newParameterizedType(List::class.java,
            ReadingPlanGroupUserStatusDto::class.java), emptySet(), "users")

    /**
     * This one adapter is reused for all five integer fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "currentSession")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): GetReadingPlanGroupStatusResponseDto {
        reader.beginObject()
        var users: List<ReadingPlanGroupUserStatusDto>? = null
        var currentSession: Int? = null
        var totalSessions: Int? = null
        var totalUsers: Int? = null
        var totalUsersBehind: Int? = null
        var dropouts: Int? = null
        // All bits start at 1, and bit n is cleared when the field at option index n is read.
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No null check is made here, so a JSON null is kept as null and still counts
                    // as present.
                    users = nullableListOfReadingPlanGroupUserStatusDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    currentSession = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    totalSessions = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    totalUsers = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    totalUsersBehind = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    dropouts = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips both the name and its value, so extra fields in the reply do not break
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with bits 0 to 5 cleared, meaning every field appeared. For example,
        // {"users":[],"dropouts":2} clears only bits 0 and 5, which gives 0xffffffde, so the
        // reflective branch is taken and the other four fields receive their defaults.
        return if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            GetReadingPlanGroupStatusResponseDto(
                users = users,
                currentSession = currentSession,
                totalSessions = totalSessions,
                totalUsers = totalUsers,
                totalUsersBehind = totalUsersBehind,
                dropouts = dropouts
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<GetReadingPlanGroupStatusResponseDto> = this.constructorRef
                    ?: GetReadingPlanGroupStatusResponseDto::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Stored in a volatile field so that later reads on any thread reuse the
                        // constructor; concurrent first calls may each look it up.
                        this.constructorRef = it
                    }
            // The argument order has to match the getDeclaredConstructor signature above, ending
            // with the mask and a null marker.
            localConstructor.newInstance(users, currentSession, totalSessions, totalUsers, totalUsersBehind,
                    dropouts, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetReadingPlanGroupStatusResponseDto?) {
        // Fails on a null DTO; a nullable value needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including those whose value is null, in the same order as the
        // options table.
        writer.beginObject()
        writer.name("users")
        nullableListOfReadingPlanGroupUserStatusDtoAdapter.toJson(writer, value_.users)
        writer.name("currentSession")
        nullableIntAdapter.toJson(writer, value_.currentSession)
        writer.name("totalSessions")
        nullableIntAdapter.toJson(writer, value_.totalSessions)
        writer.name("totalUsers")
        nullableIntAdapter.toJson(writer, value_.totalUsers)
        writer.name("totalUsersBehind")
        nullableIntAdapter.toJson(writer, value_.totalUsersBehind)
        writer.name("dropouts")
        nullableIntAdapter.toJson(writer, value_.dropouts)
        writer.endObject()
    }

    /**
     * A capacity of 58 matches the length of the text that is built.
     */
    override fun toString(): String = buildString(58) {
            append("GeneratedJsonAdapter(").append("GetReadingPlanGroupStatusResponseDto").append(')')
            }

    @Volatile
    private var constructorRef: Constructor<GetReadingPlanGroupStatusResponseDto>? = null
}
