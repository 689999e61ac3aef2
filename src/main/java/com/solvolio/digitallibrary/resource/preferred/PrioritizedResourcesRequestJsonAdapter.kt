/*
 * Converts PrioritizedResourcesRequest to and from JSON with Moshi. The constructor builds one
 * delegate adapter per property type, plus a table of key names. fromJson matches each key against
 * that table and hands its value to the matching delegate. toJson writes all five keys in a fixed
 * order through the same delegates. Missing keys leave their property null, and unknown keys are
 * skipped.
 */
package com.solvolio.digitallibrary.resource.preferred

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PrioritizedResourcesRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrioritizedResourcesRequest>() {
    /**
     * The names must stay in this order, because selectName returns a key's position here and
     * fromJson maps positions 0 to 4 to properties. It returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("filter", "limit",
        "milestoneIndexQuery", "settings", "totalField")

    private val nullableFilterAdapter: JsonAdapter<Filter?> = moshi.adapter(Filter::class.java,
        emptySet(), "filter")

    /**
     * javaObjectType gives the boxed Integer type, so a JSON null can be read as a null Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "limit")

    private val nullableMilestoneIndexQueryAdapter: JsonAdapter<MilestoneIndexQuery?> =
        moshi.adapter(MilestoneIndexQuery::class.java, emptySet(), "milestoneIndexQuery")

    private val nullableSettingsAdapter: JsonAdapter<Settings?> = moshi.adapter(Settings::class.java,
        emptySet(), "settings")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "totalField")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("PrioritizedResourcesRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PrioritizedResourcesRequest {
        // Each local starts null and keeps the last value read, so a key that appears twice
        // overwrites its earlier value.
        var filter: Filter? = null
        var limit: Int? = null
        var milestoneIndexQuery: MilestoneIndexQuery? = null
        var settings: Settings? = null
        var totalField: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> filter = nullableFilterAdapter.fromJson(reader)
                1 -> limit = nullableIntAdapter.fromJson(reader)
                2 -> milestoneIndexQuery = nullableMilestoneIndexQueryAdapter.fromJson(reader)
                3 -> settings = nullableSettingsAdapter.fromJson(reader)
                4 -> totalField = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PrioritizedResourcesRequest(
            filter = filter,
            limit = limit,
            milestoneIndexQuery = milestoneIndexQuery,
            settings = settings,
            totalField = totalField
        )
    }

    /**
     * A null request throws, but each property, null or not, is passed to its delegate right after
     * its name.
     */
    override fun toJson(writer: JsonWriter, value_: PrioritizedResourcesRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filter")
        nullableFilterAdapter.toJson(writer, value_.filter)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("milestoneIndexQuery")
        nullableMilestoneIndexQueryAdapter.toJson(writer, value_.milestoneIndexQuery)
        writer.name("settings")
        nullableSettingsAdapter.toJson(writer, value_.settings)
        writer.name("totalField")
        nullableBooleanAdapter.toJson(writer, value_.totalField)
        writer.endObject()
    }
}
