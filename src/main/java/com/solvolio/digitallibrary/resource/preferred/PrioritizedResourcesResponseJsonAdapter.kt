/*
 * Converts PrioritizedResourcesResponse to and from a JSON object whose only known key is records.
 * Reading walks the object's names, hands the records value to a list adapter taken from the
 * shared Moshi instance, and skips any other key together with its value. Writing always emits the
 * records key, even when the list is null.
 */
package com.solvolio.digitallibrary.resource.preferred

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class PrioritizedResourcesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PrioritizedResourcesResponse>() {
    /**
     * Index 0 of these options matches records; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("records")

    @Suppress("UNCHECKED_CAST")
    private val nullableListOfLibApiRecordAdapter: JsonAdapter<List<LibApiRecord>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LibApiRecord::class.java),
            emptySet(), "records")

    override fun toString(): String = StringBuilder(50)
            .append("GeneratedJsonAdapter(")
            .append("PrioritizedResourcesResponse")
            .append(')')
            .toString()

    public override fun fromJson(reader: JsonReader): PrioritizedResourcesResponse {
        // Stays null when the key is absent or its value is null, which the nullable field
        // accepts.
        var records: List<LibApiRecord>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate records key overwrites an earlier one, since each match
                // reassigns this local.
                0 -> records = nullableListOfLibApiRecordAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PrioritizedResourcesResponse(
            records = records,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PrioritizedResourcesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("records")
        nullableListOfLibApiRecordAdapter.toJson(writer, value_.records)
        writer.endObject()
    }
}
