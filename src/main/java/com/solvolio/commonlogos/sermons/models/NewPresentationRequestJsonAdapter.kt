/*
 * Reads and writes NewPresentationRequest as a JSON object with the single key groupId, using a
 * nullable integer adapter resolved once from Moshi. fromJson leaves groupId null when the key is
 * absent or null, and it discards any other keys. toJson rejects a null request and otherwise
 * writes only groupId.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NewPresentationRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewPresentationRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("groupId")
    /**
     * The boxed Int type from javaObjectType lets a JSON null decode to null instead of failing as
     * a primitive int adapter would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "groupId")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NewPresentationRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): NewPresentationRequest {
        var groupId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> groupId = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NewPresentationRequest(
            groupId = groupId
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewPresentationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupId")
        nullableIntAdapter.toJson(writer, value_.groupId)
        writer.endObject()
    }
}
