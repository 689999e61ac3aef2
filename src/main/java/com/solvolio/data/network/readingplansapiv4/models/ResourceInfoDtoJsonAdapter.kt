/*
 * Converts ResourceInfoDto to and from a JSON object keyed by its five property names. It uses a
 * shared nullable String adapter and a nullable Boolean adapter from the supplied Moshi. fromJson
 * matches keys by index, skips unknown ones and builds the DTO after endObject, while toJson
 * writes all five keys in a fixed order.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ResourceInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceInfoDto>() {
    /**
     * Position matters here, because each name's index is the number the when branches in fromJson
     * match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "title",
            "abbreviatedTitle", "resourceType", "isBible")

    /**
     * This one adapter serves all four string properties, although its label names only
     * resourceId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "resourceId")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isBible")

    /**
     * Capacity 37 matches the text length: 21 for the prefix, 15 for the class name and 1 for the
     * parenthesis.
     */
    public override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ResourceInfoDto").append(')') }

    public override fun fromJson(reader: JsonReader): ResourceInfoDto {
        var resourceId: String? = null
        var title: String? = null
        var abbreviatedTitle: String? = null
        var resourceType: String? = null
        var isBible: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, absent keys leave their variable null, and a repeated
            // key keeps its last value.
            when (reader.selectName(options)) {
                0 -> resourceId = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> abbreviatedTitle = nullableStringAdapter.fromJson(reader)
                3 -> resourceType = nullableStringAdapter.fromJson(reader)
                4 -> isBible = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so the name is skipped first and
                    // then its whole value, nested or not.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResourceInfoDto(
                resourceId = resourceId,
                title = title,
                abbreviatedTitle = abbreviatedTitle,
                resourceType = resourceType,
                isBible = isBible
                )
    }

    public override fun toJson(writer: JsonWriter, value_: ResourceInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null, and whether a null pair appears
        // depends on the writer's serializeNulls setting.
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("abbreviatedTitle")
        nullableStringAdapter.toJson(writer, value_.abbreviatedTitle)
        writer.name("resourceType")
        nullableStringAdapter.toJson(writer, value_.resourceType)
        writer.name("isBible")
        nullableBooleanAdapter.toJson(writer, value_.isBible)
        writer.endObject()
    }
}
