/*
 * Converts InsightsPanel to and from a JSON object with Moshi. The property
 * expandedInsightsSections travels under the key "expandedGroups", and the other three keep their
 * property names. Nested objects are passed to the adapters Moshi supplies for their types, and
 * keys the code does not know are skipped. Writing always emits the four keys in a fixed order.
 */
package com.solvolio.workspace.model.panel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class InsightsPanelJsonAdapter(moshi: Moshi) : JsonAdapter<InsightsPanel>() {
    /**
     * selectName returns the position in this list, so the indexes 0 to 3 in fromJson follow this
     * order. Reordering the list would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expandedGroups", "maximizedCards", "relatedBooksCustomResources", "wordInfoCustomResources")
    private val nullableExpandedInsightsSectionsAdapter: JsonAdapter<ExpandedInsightsSections?> = moshi.adapter(ExpandedInsightsSections::class.java, emptySet(), "expandedInsightsSections")
    private val nullableMaximizedInsightsCardsAdapter: JsonAdapter<MaximizedInsightsCards?> = moshi.adapter(MaximizedInsightsCards::class.java, emptySet(), "maximizedCards")
    /**
     * Both resource maps have the same Map<String, String>? type, so they share this one adapter.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "relatedBooksCustomResources")
    override fun toString(): String = StringBuilder(35).append("GeneratedJsonAdapter(").append("InsightsPanel").append(')').toString()
    override fun fromJson(reader: JsonReader): InsightsPanel? {
        reader.beginObject()
        var expandedInsightsSections: ExpandedInsightsSections? = null
        var maximizedCards: MaximizedInsightsCards? = null
        var relatedBooksCustomResources: Map<String, String>? = null
        var wordInfoCustomResources: Map<String, String>? = null
        // Keys missing from the input leave their property null. For a repeated key, the last
        // value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> expandedInsightsSections = nullableExpandedInsightsSectionsAdapter.fromJson(reader)
                1 -> maximizedCards = nullableMaximizedInsightsCardsAdapter.fromJson(reader)
                2 -> relatedBooksCustomResources = nullableMapOfStringStringAdapter.fromJson(reader)
                3 -> wordInfoCustomResources = nullableMapOfStringStringAdapter.fromJson(reader)
                else -> {
                    // An unmatched name has not been consumed yet, so it is skipped first and then
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InsightsPanel(expandedInsightsSections, maximizedCards, relatedBooksCustomResources, wordInfoCustomResources)
    }

    override fun toJson(writer: JsonWriter, value: InsightsPanel?) {
        // Writing a null panel throws; callers that may hold null must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key written here is "expandedGroups", not the property name, which matches the
        // option table used for reading.
        writer.name("expandedGroups")
        nullableExpandedInsightsSectionsAdapter.toJson(writer, value.expandedInsightsSections)
        writer.name("maximizedCards")
        nullableMaximizedInsightsCardsAdapter.toJson(writer, value.maximizedCards)
        writer.name("relatedBooksCustomResources")
        nullableMapOfStringStringAdapter.toJson(writer, value.relatedBooksCustomResources)
        writer.name("wordInfoCustomResources")
        nullableMapOfStringStringAdapter.toJson(writer, value.wordInfoCustomResources)
        writer.endObject()
    }
}
