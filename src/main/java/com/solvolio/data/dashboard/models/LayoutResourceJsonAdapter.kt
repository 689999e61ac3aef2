/*
 * Reads and writes LayoutResource as a JSON object. fromJson stores each known key in a local
 * variable and skips unknown keys. It then checks that resourceId, title and resourceCoverImageUrl
 * were all present before calling the constructor. Those three keys fail with one error when given
 * an explicit JSON null and with another when absent. abbreviatedTitle and authors may be null or
 * missing. No constructor mask or reflection is used, and toJson writes all five keys in a fixed
 * order.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION")
class LayoutResourceJsonAdapter(moshi: Moshi) : JsonAdapter<LayoutResource>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "title",
            "abbreviatedTitle", "authors", "resourceCoverImageUrl")

    /**
     * The resourceId, title and resourceCoverImageUrl keys share this adapter. Its fromJson can
     * still return null for a JSON null, which the branches below check for.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "resourceId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "abbreviatedTitle")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "authors")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LayoutResource").append(')')
    }

    /**
     * If a key repeats, each branch overwrites the earlier value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): LayoutResource {
        var resourceId: String? = null
        var title: String? = null
        var abbreviatedTitle: String? = null
        var authors: List<String>? = null
        var resourceCoverImageUrl: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }0 -> {
                    resourceId = stringAdapter.fromJson(reader)
                    // An explicit null for a required key fails here with unexpectedNull, naming
                    // both the property and the JSON key.
                    if (resourceId == null) {
                        throw Util.unexpectedNull("resourceId", "resourceId", reader)
                    }
                }
            1 -> {
                title = stringAdapter.fromJson(reader)
                if (title == null) {
                    throw Util.unexpectedNull("title", "title", reader)
                }
            }
            // Nulls are accepted as they are for the two optional properties.
            2 -> abbreviatedTitle = nullableStringAdapter.fromJson(reader)
            3 -> authors = nullableListOfStringAdapter.fromJson(reader)
            4 -> {
                resourceCoverImageUrl = stringAdapter.fromJson(reader)
                if (resourceCoverImageUrl == null) {
                    throw Util.unexpectedNull("resourceCoverImageUrl", "resourceCoverImageUrl",
                            reader)
                }
            }
            }
        }
        reader.endObject()
        // Reaching this point with null means the key never appeared at all, which is reported as
        // missingProperty and not as unexpectedNull.
        if (resourceId == null) {
            throw Util.missingProperty("resourceId", "resourceId", reader)
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (resourceCoverImageUrl == null) {
            throw Util.missingProperty("resourceCoverImageUrl", "resourceCoverImageUrl", reader)
        }
        // After the three checks above, the required locals are smart-cast to non-null String.
        return LayoutResource(
                resourceId = resourceId,
                title = title,
                abbreviatedTitle = abbreviatedTitle,
                authors = authors,
                resourceCoverImageUrl = resourceCoverImageUrl)
    }

    override fun toJson(writer: JsonWriter, value: LayoutResource?) {
        if (value == null) {
            // A null LayoutResource cannot be written here and fails at once.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value.resourceId)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        // The optional properties are written even when null. Whether the null appears in the
        // output depends on the writer's settings.
        writer.name("abbreviatedTitle")
        nullableStringAdapter.toJson(writer, value.abbreviatedTitle)

        writer.name("authors")
        nullableListOfStringAdapter.toJson(writer, value.authors)

        writer.name("resourceCoverImageUrl")
        stringAdapter.toJson(writer, value.resourceCoverImageUrl)

        writer.endObject()
    }
}
