/*
 * Converts ExpandedInsightsSections to and from a JSON object with Moshi. Reading matches each key
 * against a fixed option table and passes its value to one list adapter shared by both fields.
 * Writing emits both keys in a fixed order.
 */
package com.solvolio.workspace.model.panel

import com.solvolio.data.insights.models.InsightsSection
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ExpandedInsightsSectionsJsonAdapter(moshi: Moshi) : JsonAdapter<ExpandedInsightsSections>() {
    /**
     * The order matters: selectName returns 0 for "word" and 1 for "verse", and the when branches
     * in fromJson depend on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("word", "verse")
    /**
     * A single adapter is enough because both properties have the same List<InsightsSection>?
     * type.
     */
    private val nullableListOfInsightsSectionAdapter: JsonAdapter<List<com.solvolio.data.insights.models.InsightsSection>?> = moshi.adapter(Types.newParameterizedType(List::class.java, com.solvolio.data.insights.models.InsightsSection::class.java), emptySet(), "expandedWordSections")
    override fun toString(): String = StringBuilder(46).append("GeneratedJsonAdapter(").append("ExpandedInsightsSections").append(')').toString()
    override fun fromJson(reader: JsonReader): ExpandedInsightsSections? {
        reader.beginObject()
        var expandedWordSections: List<com.solvolio.data.insights.models.InsightsSection>? = null
        var expandedVerseSections: List<com.solvolio.data.insights.models.InsightsSection>? = null
        // A missing key leaves its field null. A repeated key overwrites the earlier value, so
        // {"word":[a],"word":[b]} yields [b].
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> expandedWordSections = nullableListOfInsightsSectionAdapter.fromJson(reader)
                1 -> expandedVerseSections = nullableListOfInsightsSectionAdapter.fromJson(reader)
                else -> {
                    // On -1 selectName has not consumed the unknown name, so both the name and its
                    // value must be skipped to move on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExpandedInsightsSections(expandedWordSections, expandedVerseSections)
    }

    override fun toJson(writer: JsonWriter, value: ExpandedInsightsSections?) {
        // A null value throws; callers that must write null need nullSafe(). For a non-null value,
        // both keys are named on every call.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("word")
        nullableListOfInsightsSectionAdapter.toJson(writer, value.expandedWordSections)
        writer.name("verse")
        nullableListOfInsightsSectionAdapter.toJson(writer, value.expandedVerseSections)
        writer.endObject()
    }
}
