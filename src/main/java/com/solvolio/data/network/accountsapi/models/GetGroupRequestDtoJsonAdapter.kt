/*
 * Maps GetGroupRequestDto to and from a JSON object whose only field is "groupId". It uses the
 * adapter for the boxed Int type, so a JSON null yields null. During fromJson a bit mask notes
 * whether the key was present. That mask decides between the primary constructor and the
 * reflective defaults constructor cached in constructorRef.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetGroupRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetGroupRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("groupId")

    /**
     * The boxed Integer type lets the adapter carry null, which a primitive int cannot hold.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "groupId")

    @Volatile
    private var constructorRef: Constructor<GetGroupRequestDto>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GetGroupRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetGroupRequestDto {
        var groupId: Int? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    groupId = nullableIntAdapter.fromJson(reader)
                    // -1 and 0xfffffffe gives -2: a cleared bit 0 means groupId came from the
                    // JSON, even if its value was null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"groupId":7} leaves -2 and builds GetGroupRequestDto(7). {"other":1} skips
        // that pair, keeps -1 and falls through to the defaults path.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetGroupRequestDto(
                groupId = groupId
            )
        }
        // The lookup matches Kotlin's synthetic defaults constructor: the Integer value, an int
        // mask, then the marker.
        val localConstructor: Constructor<GetGroupRequestDto> = this.constructorRef ?:
                GetGroupRequestDto::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        return localConstructor.newInstance(
            groupId,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, `value`: GetGroupRequestDto?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupId")
        nullableIntAdapter.toJson(writer, `value`.groupId)
        writer.endObject()
    }
}
