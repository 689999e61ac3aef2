/*
 * Reads and writes MigrateHistoryItemsRequestDto as a JSON object whose single required items
 * property is a list of HistoryItemDto. Each element is delegated to the list adapter Moshi builds
 * from the parameterized type.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MigrateHistoryItemsRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<MigrateHistoryItemsRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Requested for List<HistoryItemDto>, so Moshi composes a list adapter that uses the
     * HistoryItemDto adapter for each element.
     */
    private val listOfHistoryItemDtoAdapter: JsonAdapter<List<HistoryItemDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HistoryItemDto::class.java),
            emptySet(),
            "items",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"MigrateHistoryItemsRequestDto"})"

    override fun fromJson(reader: JsonReader): MigrateHistoryItemsRequestDto {
        reader.beginObject()
        var items: List<HistoryItemDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null items fails here, and an absent items fails after endObject via
                // missingProperty, so a returned request never holds a null list.
                0 -> items = listOfHistoryItemDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("items", "items", reader)
            }
        }
        reader.endObject()
        return MigrateHistoryItemsRequestDto(
            items = items ?: throw Util.missingProperty("items", "items", reader),
        )
    }

    /**
     * A null request throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: MigrateHistoryItemsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfHistoryItemDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
