/*
 * Reads and writes GetCurrentUserResponseDto as a JSON object with a single "user" key, passing
 * the nested value to a UserDto adapter obtained from Moshi. fromJson records in mask0 whether
 * "user" was read. If it was, fromJson calls the primary constructor. Otherwise it builds the
 * object through the defaults constructor, which is fetched by reflection once and kept in
 * constructorRef.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetCurrentUserResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCurrentUserResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user")

    private val nullableUserDtoAdapter: JsonAdapter<UserDto?> =
        moshi.adapter<UserDto?>(UserDto::class.java, emptySet(), "user")

    @Volatile
    private var constructorRef: Constructor<GetCurrentUserResponseDto>? = null

    /**
     * Capacity 47 is the exact output length: 21 characters of prefix, 25 of the class name and
     * one closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("GetCurrentUserResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetCurrentUserResponseDto {
        var user: UserDto? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    user = nullableUserDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Keys other than "user" are discarded along with their whole value, whether
                    // that value is nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return GetCurrentUserResponseDto(
                user = user
            )
        }
        // Concurrent first calls may each look the constructor up; @Volatile makes the stored
        // reference visible to other threads.
        val localConstructor: Constructor<GetCurrentUserResponseDto> = this.constructorRef ?:
                GetCurrentUserResponseDto::class.java.getDeclaredConstructor(UserDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        return localConstructor.newInstance(
            user,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, `value`: GetCurrentUserResponseDto?) {
        if (`value` == null) {
            // A null object is rejected rather than written, while a null user field is passed on
            // to the nested adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        nullableUserDtoAdapter.toJson(writer, `value`.user)
        writer.endObject()
    }
}
