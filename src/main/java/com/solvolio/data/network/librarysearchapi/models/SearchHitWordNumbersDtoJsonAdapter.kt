/*
 * Converts SearchHitWordNumbersDto to and from a JSON object with the keys termId and wordNumbers,
 * using Moshi. Reading matches each key against a fixed option table and hands the value to a
 * string or list-of-string adapter. After the closing brace it checks that both fields arrived.
 * Writing emits both keys in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchHitWordNumbersDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchHitWordNumbersDto>() {
    /**
     * selectName returns 0 for termId, 1 for wordNumbers and -1 for any other key, so the order
     * here must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("termId",
            "wordNumbers")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "termId")

    private val listOfStringAdapter:
            JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "wordNumbers")

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("SearchHitWordNumbersDto").append(')') }

    override fun fromJson(reader: JsonReader): SearchHitWordNumbersDto? {
        var termId: String? = null
        var wordNumbers: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once, and if a key repeats, the later value
                    // wins.
                    termId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termId",
                        "termId", reader)
                }
                1 -> {
                    wordNumbers = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("wordNumbers", "wordNumbers", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails only here, after the whole object is consumed; e.g.
        // {"termId":"t1"} reads fine but throws for wordNumbers.
        return SearchHitWordNumbersDto(
            termId = termId ?: throw Util.missingProperty("termId", "termId", reader),
            wordNumbers = wordNumbers ?: throw Util.missingProperty("wordNumbers", "wordNumbers",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchHitWordNumbersDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("termId")
        stringAdapter.toJson(writer, value_.termId)
        writer.name("wordNumbers")
        listOfStringAdapter.toJson(writer, value_.wordNumbers)
        writer.endObject()
    }
}
