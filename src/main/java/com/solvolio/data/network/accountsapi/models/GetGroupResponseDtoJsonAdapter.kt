/*
 * Serializes GetGroupResponseDto as {"group": ...} and parses it back, handling the nested
 * GroupDto with an adapter taken from the Moshi instance passed in. Parsing loops over the
 * object's keys, reads "group" when selectName matches index 0, and skips every other pair. It
 * then picks a constructor based on whether group was seen.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetGroupResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetGroupResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("group")

    private val nullableGroupDtoAdapter: JsonAdapter<GroupDto?> =
        moshi.adapter<GroupDto?>(GroupDto::class.java, emptySet(), "group")

    @Volatile
    private var constructorRef: Constructor<GetGroupResponseDto>? = null

    /**
     * The length is exactly 41 characters: the 21-character prefix, the 19-character name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GetGroupResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetGroupResponseDto {
        var group: GroupDto? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    group = nullableGroupDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return GetGroupResponseDto(
                group = group
            )
        }
        // A missing "group" key reaches here with mask0 still -1. The constructor found here is
        // stored, so later parses skip the reflective lookup.
        val localConstructor: Constructor<GetGroupResponseDto> = this.constructorRef ?:
                GetGroupResponseDto::class.java.getDeclaredConstructor(GroupDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        return localConstructor.newInstance(
            group,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, `value`: GetGroupResponseDto?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is written even when group is null; the writer's serializeNulls setting decides
        // whether that pair is kept.
        writer.name("group")
        nullableGroupDtoAdapter.toJson(writer, `value`.group)
        writer.endObject()
    }
}
