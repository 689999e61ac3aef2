/*
 * Reads and writes SqlStatement JSON objects with Moshi, using one String adapter for both
 * properties. Reading matches keys by index against a two-entry option list and skips unknown
 * keys. An absent key becomes an empty string. Writing emits column and then where.
 */
package com.solvolio.commonlogos.library.resources.facet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SqlStatementJsonAdapter(moshi: Moshi) : JsonAdapter<SqlStatement>() {
    private val options: JsonReader.Options = JsonReader.Options.of("column", "where")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "column")

    /**
     * The capacity 34 is the exact length of the returned text, 21 + 12 + 1 characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SqlStatement").append(')')
    }

    override fun fromJson(reader: JsonReader): SqlStatement {
        var column: String? = null
        var where: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> column =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("column", "column",
                            reader)
                // An explicit null for either key throws at once, unlike an absent key, which
                // falls back to the empty default below.
                1 -> where =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("where_", "where",
                            reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys become empty strings here, matching the data class defaults, so
        // {"where":"a"} yields column = "" and where = "a".
        return SqlStatement(
                column = column ?: "",
                where = where ?: ""
        )
    }

    override fun toJson(writer: JsonWriter, value_: SqlStatement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("column")
        stringAdapter.toJson(writer, value_.column)
        writer.name("where")
        stringAdapter.toJson(writer, value_.where)
        writer.endObject()
    }
}
