/*
 * Maps AvailableTrialUses to and from a JSON object with four optional integer keys, all handled
 * by a single nullable Int adapter obtained from Moshi in the constructor.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AvailableTrialUsesJsonAdapter : JsonAdapter<AvailableTrialUses?> {
    private val options: JsonReader.Options?
    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?>?

    public override fun toString(): String {
        // 40 is exact: 21 characters of prefix, 18 of class name and one parenthesis.
        var sbOrigSize: Int = 40
        var sb: StringBuilder = StringBuilder(sbOrigSize)
        sb.append("GeneratedJsonAdapter(").append("AvailableTrialUses").append(')')
        return sb.toString()
    }

    public override fun fromJson(reader: JsonReader): AvailableTrialUses {
        var applications: Int? = null
        var illustrations: Int? = null
        var outlines: Int? = null
        var questions: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index from selectName follows the order of names in options, so the when
            // branches below must match that list.
            when (reader.selectName(this.options!!)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> applications = this.nullableIntAdapter!!.fromJson(reader)
                1 -> illustrations = this.nullableIntAdapter!!.fromJson(reader)
                2 -> outlines = this.nullableIntAdapter!!.fromJson(reader)
                3 -> questions = this.nullableIntAdapter!!.fromJson(reader)
            }
        }
        reader.endObject()
        // Any key absent from the JSON gives null for that count, so partial objects still build.
        return AvailableTrialUses(applications, illustrations, outlines, questions)
    }

    public override fun toJson(writer: JsonWriter, value_: AvailableTrialUses?) {
        // Null is refused before writing starts; wrapping the adapter with nullSafe handles null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("applications")
        this.nullableIntAdapter!!.toJson(writer, value_.applications)
        writer.name("illustrations")
        this.nullableIntAdapter!!.toJson(writer, value_.illustrations)
        writer.name("outlines")
        this.nullableIntAdapter!!.toJson(writer, value_.outlines)
        writer.name("questions")
        this.nullableIntAdapter!!.toJson(writer, value_.questions)
        writer.endObject()
    }

    public constructor(moshi: Moshi) : super() {
        this.options = JsonReader.Options.of("applications", "illustrations", "outlines", "questions")
        // javaObjectType asks for boxed Integer, so a JSON null reads as null instead of failing
        // as a primitive int would.
        this.nullableIntAdapter = moshi.adapter(kotlin.Int::class.javaObjectType, emptySet(), "applications")
    }
}
