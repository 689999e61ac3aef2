/*
 * Reads and writes AutoCompleteResponse as a JSON object whose suggestions key holds a string
 * array, delegating the array to a List<String> adapter that Moshi builds in the constructor.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AutoCompleteResponseJsonAdapter : JsonAdapter<AutoCompleteResponse?> {
    private val options: JsonReader.Options?
    private val nullableListOfStringAdapter: com.squareup.moshi.JsonAdapter<List<String>?>?

    public override fun toString(): String {
        // 42 equals 21 characters of prefix, 20 of class name and the closing parenthesis.
        var sbOrigSize: Int = 42
        var sb: StringBuilder = StringBuilder(sbOrigSize)
        sb.append("GeneratedJsonAdapter(").append("AutoCompleteResponse").append(')')
        return sb.toString()
    }

    public override fun fromJson(reader: JsonReader): AutoCompleteResponse {
        var suggestions: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options!!)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Unknown keys are skipped; a repeated suggestions key keeps the last value read.
                0 -> suggestions = this.nullableListOfStringAdapter!!.fromJson(reader)
            }
        }
        reader.endObject()
        // If the key is absent or null, suggestions stays null rather than becoming an empty list.
        return AutoCompleteResponse(suggestions)
    }

    public override fun toJson(writer: JsonWriter, value_: AutoCompleteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestions")
        this.nullableListOfStringAdapter!!.toJson(writer, value_.suggestions)
        writer.endObject()
    }

    public constructor(moshi: Moshi) : super() {
        this.options = JsonReader.Options.of("suggestions")
        // Types.newParameterizedType describes List<String> so Moshi picks a collection adapter
        // with String elements.
        this.nullableListOfStringAdapter = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "suggestions")
    }
}
