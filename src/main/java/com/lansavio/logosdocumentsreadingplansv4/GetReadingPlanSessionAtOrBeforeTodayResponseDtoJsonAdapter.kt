/*
 * Reads and writes GetReadingPlanSessionAtOrBeforeTodayResponseDto, a JSON object with a single
 * optional session key whose value goes to the ReadingPlanSessionInfoDto adapter taken from Moshi.
 * fromJson uses one mask bit to record whether session appeared. If it did, fromJson calls the
 * constructor directly. If not, it calls the Kotlin default-arguments constructor, cached in
 * constructorRef, so session falls back to its default of null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetReadingPlanSessionAtOrBeforeTodayResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetReadingPlanSessionAtOrBeforeTodayResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("session")

    private val nullableReadingPlanSessionInfoDtoAdapter: JsonAdapter<ReadingPlanSessionInfoDto?> =
            moshi.adapter(ReadingPlanSessionInfoDto::class.java, emptySet(), "session")

    override fun toString(): String = buildString(69) {
        append("GeneratedJsonAdapter(").append("GetReadingPlanSessionAtOrBeforeTodayResponseDto")
            .append(')')
    }

    @Volatile
    private var constructorRef: Constructor<GetReadingPlanSessionAtOrBeforeTodayResponseDto>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): GetReadingPlanSessionAtOrBeforeTodayResponseDto? {
        var session: ReadingPlanSessionInfoDto? = null
        // Bit 0 stays set unless a session key is read, including one whose value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    session = nullableReadingPlanSessionInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With only one property, 0xfffffffe is the mask after session was read. An empty object
        // {} leaves -1 and takes the reflective path.
        return if (mask0 == 0xfffffffe.toInt()) {
            GetReadingPlanSessionAtOrBeforeTodayResponseDto(session = session)
        } else {
            // The lookup signature is the session type, an int mask and the marker type.
            // newInstance below passes its arguments in that order, with null for the marker.
            val localConstructor: Constructor<GetReadingPlanSessionAtOrBeforeTodayResponseDto> =
                constructorRef ?:
                GetReadingPlanSessionAtOrBeforeTodayResponseDto::class.java.getDeclaredConstructor(
                        ReadingPlanSessionInfoDto::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                session,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetReadingPlanSessionAtOrBeforeTodayResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("session")
        nullableReadingPlanSessionInfoDtoAdapter.toJson(writer, value_.session)
        writer.endObject()
    }
}
