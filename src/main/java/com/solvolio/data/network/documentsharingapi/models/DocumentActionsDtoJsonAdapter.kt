/*
 * Converts DocumentActionsDto to and from a JSON object of six boolean fields. fromJson matches
 * each key against options, reads its value through one shared nullable Boolean adapter into a
 * local, and builds the data class only after the object closes. toJson writes the same six names
 * in a fixed order through that same adapter. The adapter comes from the Moshi instance passed in,
 * so both directions share its Boolean handling.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DocumentActionsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DocumentActionsDto>() {

    /**
     * selectName returns a key's position in this list, so this order must match the numbered
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("publish", "collaborate",
            "updatePublication", "withdrawPublication", "endCollaboration", "disconnect")

    /**
     * One adapter instance serves all six fields, even though it is looked up under the first
     * field's name.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "publish")

    override fun toString(): String = "GeneratedJsonAdapter(" + "DocumentActionsDto" + ")"

    override fun fromJson(reader: JsonReader): DocumentActionsDto {
        var publish: Boolean? = null
        var collaborate: Boolean? = null
        var updatePublication: Boolean? = null
        var withdrawPublication: Boolean? = null
        var endCollaboration: Boolean? = null
        var disconnect: Boolean? = null
        reader.beginObject()
        // Keys may arrive in any order. A repeated key overwrites the earlier value, a missing key
        // leaves its field null, and an empty object yields all nulls.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> publish = nullableBooleanAdapter.fromJson(reader)
                1 -> collaborate = nullableBooleanAdapter.fromJson(reader)
                2 -> updatePublication = nullableBooleanAdapter.fromJson(reader)
                3 -> withdrawPublication = nullableBooleanAdapter.fromJson(reader)
                4 -> endCollaboration = nullableBooleanAdapter.fromJson(reader)
                5 -> disconnect = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DocumentActionsDto(
            publish = publish,
            collaborate = collaborate,
            updatePublication = updatePublication,
            withdrawPublication = withdrawPublication,
            endCollaboration = endCollaboration,
            disconnect = disconnect,
        )
    }

    /**
     * Every name is written, but the writer's serializeNulls setting decides whether a null field
     * appears as name: null or is dropped.
     */
    override fun toJson(writer: JsonWriter, value_: DocumentActionsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("publish")
        nullableBooleanAdapter.toJson(writer, value_.publish)
        writer.name("collaborate")
        nullableBooleanAdapter.toJson(writer, value_.collaborate)
        writer.name("updatePublication")
        nullableBooleanAdapter.toJson(writer, value_.updatePublication)
        writer.name("withdrawPublication")
        nullableBooleanAdapter.toJson(writer, value_.withdrawPublication)
        writer.name("endCollaboration")
        nullableBooleanAdapter.toJson(writer, value_.endCollaboration)
        writer.name("disconnect")
        nullableBooleanAdapter.toJson(writer, value_.disconnect)
        writer.endObject()
    }
}
