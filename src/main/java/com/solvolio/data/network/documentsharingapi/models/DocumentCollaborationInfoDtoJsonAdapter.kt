/*
 * Reads and writes DocumentCollaborationInfoDto as a JSON object with three keys, each handled by
 * its own nullable adapter taken from the given Moshi. fromJson collects values into locals as
 * their keys appear and builds the DTO once the object closes. toJson emits the keys in
 * declaration order. The nested group is handled entirely by whichever adapter Moshi resolves for
 * DocumentSharingGroupDto.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DocumentCollaborationInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DocumentCollaborationInfoDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("isLinkCollaboration",
            "creatorDisplayName", "group")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isLinkCollaboration")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "creatorDisplayName")

    /**
     * Both reading and writing of the group object are delegated here, so its format rules live
     * outside this class.
     */
    private val nullableDocumentSharingGroupDtoAdapter: JsonAdapter<DocumentSharingGroupDto?> =
        moshi.adapter(DocumentSharingGroupDto::class.java, emptySet(), "group")

    override fun toString(): String = "GeneratedJsonAdapter(" + "DocumentCollaborationInfoDto" + ")"

    override fun fromJson(reader: JsonReader): DocumentCollaborationInfoDto {
        var isLinkCollaboration: Boolean? = null
        var creatorDisplayName: String? = null
        var group: DocumentSharingGroupDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 2 follow the order in options. A result of -1 means the key is not
            // listed, and skipping both its name and its value keeps the loop aligned on the next
            // key.
            when (reader.selectName(options)) {
                0 -> isLinkCollaboration = nullableBooleanAdapter.fromJson(reader)
                1 -> creatorDisplayName = nullableStringAdapter.fromJson(reader)
                2 -> group = nullableDocumentSharingGroupDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DocumentCollaborationInfoDto(
            isLinkCollaboration = isLinkCollaboration,
            creatorDisplayName = creatorDisplayName,
            group = group,
        )
    }

    /**
     * A null value must be handled by a nullSafe wrapper, because here it throws before anything
     * is written.
     */
    override fun toJson(writer: JsonWriter, value_: DocumentCollaborationInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isLinkCollaboration")
        nullableBooleanAdapter.toJson(writer, value_.isLinkCollaboration)
        writer.name("creatorDisplayName")
        nullableStringAdapter.toJson(writer, value_.creatorDisplayName)
        writer.name("group")
        nullableDocumentSharingGroupDtoAdapter.toJson(writer, value_.group)
        writer.endObject()
    }
}
