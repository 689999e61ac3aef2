/*
 * Reads and writes ResourceIdListDto as a JSON object with a single resourceIds array of strings.
 * Reading scans names, parses the array through a list-of-String adapter from the Moshi instance
 * and skips unknown keys. It then insists the list was both present and non-null, since the field
 * is not nullable. Writing emits the one key.
 */
package com.solvolio.digitallibrary.resource.preferred

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ResourceIdListDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceIdListDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resourceIds")

    @Suppress("UNCHECKED_CAST")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "resourceIds")

    override fun toString(): String = StringBuilder(39)
            .append("GeneratedJsonAdapter(")
            .append("ResourceIdListDto")
            .append(')')
            .toString()

    public override fun fromJson(reader: JsonReader): ResourceIdListDto {
        var resourceIds: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for resourceIds fails here with an unexpected-null
                    // error, not later as a missing property.
                    resourceIds = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resourceIds", "resourceIds", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here with resourceIds still null means the key never appeared; for example,
        // input {} fails with a missing-property error naming resourceIds.
        return ResourceIdListDto(
            resourceIds = resourceIds ?: throw Util.missingProperty("resourceIds", "resourceIds",
                reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ResourceIdListDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceIds")
        listOfStringAdapter.toJson(writer, value_.resourceIds)
        writer.endObject()
    }
}
