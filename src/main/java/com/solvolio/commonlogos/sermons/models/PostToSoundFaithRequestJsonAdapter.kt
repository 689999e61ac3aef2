/*
 * Converts between JSON objects and PostToSoundFaithRequest for Moshi, using a nullable Int
 * adapter for groupId and a primitive Boolean adapter for postAsDraft. fromJson reads keys in any
 * order and skips unknown ones. It fails if postAsDraft is null or missing, while toJson always
 * writes both keys.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostToSoundFaithRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostToSoundFaithRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("groupId", "postAsDraft")

    /**
     * javaObjectType is the boxed Integer, so this adapter accepts JSON null and groupId may come
     * back null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "groupId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "postAsDraft")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PostToSoundFaithRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): PostToSoundFaithRequest {
        var groupId: Int? = null
        var postAsDraft: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check is made here, so {"groupId":null,"postAsDraft":true} and
                // {"postAsDraft":true} both give a groupId of null.
                0 -> groupId = nullableIntAdapter.fromJson(reader)
                1 -> postAsDraft = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postAsDraft",
                        "postAsDraft", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // groupId needs no missing-property check because a missing key and a null value give the
        // same result, whereas postAsDraft has no fallback value.
        return PostToSoundFaithRequest(
                groupId = groupId,
                postAsDraft = postAsDraft ?: throw Util.missingProperty("postAsDraft", "postAsDraft",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PostToSoundFaithRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupId")
        nullableIntAdapter.toJson(writer, value_.groupId)
        writer.name("postAsDraft")
        booleanAdapter.toJson(writer, value_.postAsDraft)
        writer.endObject()
    }
}
