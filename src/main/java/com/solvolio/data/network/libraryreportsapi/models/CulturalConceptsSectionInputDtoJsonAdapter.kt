/*
 * Converts CulturalConceptsSectionInputDto to and from a JSON object through Moshi. Each property
 * goes through a nullable Int, Boolean or String adapter, and all three adapters are fetched once
 * from the Moshi instance at construction. Reading gathers values into locals and builds the DTO
 * at the end. Writing always emits the three keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CulturalConceptsSectionInputDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CulturalConceptsSectionInputDto>() {
    /**
     * selectName returns the position of the key in this list, so the order here must match the
     * branches in fromJson; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("limit", "includeReferenceGroups", "next")

    /**
     * The boxed Integer type is requested so that a JSON null can be read into a null limit and
     * written from one.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "limit"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "includeReferenceGroups")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "next")

    /**
     * The capacity 53 is the exact length: 21 characters for the prefix, 31 for the class name and
     * 1 for the closing bracket.
     */
    override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("CulturalConceptsSectionInputDto").append(')') }

    override fun fromJson(reader: JsonReader): CulturalConceptsSectionInputDto {
        var limit: Int? = null
        var includeReferenceGroups: Boolean? = null
        var next: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"limit":5,"x":1,"next":"a"} sets limit to 5, skips x and sets next to
            // a. A repeated key overwrites the earlier value, and absent keys stay null.
            when (reader.selectName(options)) {
                0 -> limit = nullableIntAdapter.fromJson(reader)
                1 -> includeReferenceGroups = nullableBooleanAdapter.fromJson(reader)
                2 -> next = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }

        reader.endObject()
        return CulturalConceptsSectionInputDto(
            limit = limit,
            includeReferenceGroups = includeReferenceGroups,
            next = next
        )
    }

    override fun toJson(writer: JsonWriter, value_: CulturalConceptsSectionInputDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("includeReferenceGroups")
        nullableBooleanAdapter.toJson(writer, value_.includeReferenceGroups)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
