/*
 * Converts NestedInterlinearComparisonVerseDto to and from JSON with Moshi, handing each of its
 * three properties to a delegate adapter fetched from the Moshi instance once at construction.
 * Reading walks the object's keys against a fixed option table and builds the DTO after the loop,
 * while writing emits the three keys in a fixed order.
 */
package com.solvolio.data.network.biblecomparisonapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.solvolio.data.network.biblecomparisonapi.models.*

class NestedInterlinearComparisonVerseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NestedInterlinearComparisonVerseDto>() {
    // selectName returns a position in this list, so its order must match the 0, 1 and 2 branches
    // in fromJson.
    private val options: JsonReader.Options = JsonReader.Options.of("reference",
        "resources",
        "columns")

    private val nullableBibleReferenceDtoAdapter: JsonAdapter<BibleReferenceDto?> =
        moshi.adapter(BibleReferenceDto::class.java, emptySet(), "reference")

    // Lists need a parameterized List type because the element type is erased at runtime; the last
    // argument only labels the field in error messages.
    private val nullableListOfInterlinearResourceReferenceDtoAdapter:
            JsonAdapter<List<InterlinearResourceReferenceDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, InterlinearResourceReferenceDto::class.java),
            emptySet(), "resources")

    private val nullableListOfNestedInterlinearComparisonColumnDtoAdapter:
            JsonAdapter<List<NestedInterlinearComparisonColumnDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            NestedInterlinearComparisonColumnDto::class.java), emptySet(), "columns")

    override fun toString(): String = buildString(57) {
            append("GeneratedJsonAdapter(").append("NestedInterlinearComparisonVerseDto").append(')') }


    override fun fromJson(reader: JsonReader): NestedInterlinearComparisonVerseDto {
        var reference: BibleReferenceDto? = null
        var resources: List<InterlinearResourceReferenceDto>? = null
        var columns: List<NestedInterlinearComparisonColumnDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a missing key leaves its property
            // null, so an empty object yields a DTO of three nulls.
            when (reader.selectName(options)) {
                0 -> reference =
                    nullableBibleReferenceDtoAdapter.fromJson(reader)

                1 -> resources =
                    nullableListOfInterlinearResourceReferenceDtoAdapter.fromJson(reader)

                2 -> columns =
                    nullableListOfNestedInterlinearComparisonColumnDtoAdapter.fromJson(reader)

                -1 -> {
                    // -1 means the name is not in options; the name and its whole value are
                    // consumed so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NestedInterlinearComparisonVerseDto(
            reference = reference,
            resources = resources,
            columns = columns)
    }

    override fun toJson(writer: JsonWriter, value_: NestedInterlinearComparisonVerseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("reference")
        nullableBibleReferenceDtoAdapter.toJson(writer, value_.reference)
        writer.name("resources")
        nullableListOfInterlinearResourceReferenceDtoAdapter.toJson(writer, value_.resources)
        writer.name("columns")
        nullableListOfNestedInterlinearComparisonColumnDtoAdapter.toJson(writer, value_.columns)
        writer.endObject()
    }
}
