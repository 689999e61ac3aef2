/*
 * Converts GetRecentListResponseDto to and from a JSON object whose single key, items, holds a
 * list read and written by a HistoryItemDto list adapter. No property has a default, so fromJson
 * calls the constructor directly with no mask or reflective lookup, and unknown keys are skipped.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetRecentListResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetRecentListResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val listOfHistoryItemDtoAdapter: JsonAdapter<List<HistoryItemDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, HistoryItemDto::class.java),
            emptySet(), "items")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("GetRecentListResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetRecentListResponseDto {
        var items: List<HistoryItemDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _value = listOfHistoryItemDtoAdapter.fromJson(reader)
                    // An explicit null list fails here and a missing items key fails after
                    // endObject through missingProperty, so a returned result always holds a
                    // non-null list.
                    if (_value == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                    items = _value
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetRecentListResponseDto(
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetRecentListResponseDto?) {
        // A null value is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() allows it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfHistoryItemDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
