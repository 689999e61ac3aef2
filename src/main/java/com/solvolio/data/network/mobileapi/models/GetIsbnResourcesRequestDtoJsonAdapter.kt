/*
 * Reads and writes GetIsbnResourcesRequestDto as a JSON object with a required non-null isbn
 * string and an optional integer limit. Moshi supplies both value adapters once, at construction.
 * fromJson matches each key and fills local variables before building the DTO, and toJson writes
 * both keys in a fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetIsbnResourcesRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetIsbnResourcesRequestDto>() {
    /**
     * selectName returns a key's index in this list, so isbn is 0 and limit is 1, and the when
     * branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isbn",
        "limit")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "isbn")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "limit")

    public override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("GetIsbnResourcesRequestDto").append(')')
    }

    @OptIn(ExperimentalStdlibApi::class)
    public override fun fromJson(reader: JsonReader): GetIsbnResourcesRequestDto {
        var isbn: String? = null
        var limit: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            // An explicit JSON null for isbn fails here with unexpectedNull, while a key that
            // never appears fails after endObject with missingProperty; if the key repeats, the
            // last value is kept.
            0 -> isbn = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("isbn", "isbn", reader)
            1 -> limit = nullableIntAdapter.fromJson(reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        return GetIsbnResourcesRequestDto(
            isbn = isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
            limit = limit,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GetIsbnResourcesRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isbn")
        stringAdapter.toJson(writer, value_.isbn)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
