/*
 * Reads and writes NestedInterlinearComparisonVerseDto as a JSON object with keys reference,
 * resources and columns, handing each value to a Moshi adapter resolved once at construction. The
 * reference object and both lists are parsed by their own adapters, so nested resources and
 * columns are handled through those adapters. A bitmask of the keys seen decides whether fromJson
 * calls the constructor directly or goes through the cached defaults constructor.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NestedInterlinearComparisonVerseDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<NestedInterlinearComparisonVerseDto>() {
    /**
     * The position of each name is the index selectName yields: 0 reference, 1 resources, 2
     * columns.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reference", "resources",
        "columns")

    private val nullableBibleReferenceDtoAdapter: JsonAdapter<BibleReferenceDto?> =
            moshi.adapter(BibleReferenceDto::class.java, emptySet(), "reference")

    private val nullableListOfInterlinearResourceReferenceDtoAdapter:
            JsonAdapter<List<InterlinearResourceReferenceDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        InterlinearResourceReferenceDto::class.java), emptySet(), "resources")

    private val nullableListOfNestedInterlinearComparisonColumnDtoAdapter:
            JsonAdapter<List<NestedInterlinearComparisonColumnDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                NestedInterlinearComparisonColumnDto::class.java), emptySet(), "columns")

    /**
     * Filled on the first object that lacks a key and reused afterwards; volatile so other threads
     * see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<NestedInterlinearComparisonVerseDto>? = null

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("NestedInterlinearComparisonVerseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): NestedInterlinearComparisonVerseDto {
        var reference: BibleReferenceDto? = null
        var resources: List<InterlinearResourceReferenceDto>? = null
        var columns: List<NestedInterlinearComparisonColumnDto>? = null
        // Every bit starts set; reading reference clears bit 1, resources bit 2 and columns bit 4,
        // whether the value is null or not.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // A key outside the three names is dropped with its whole value, nested
                    // objects included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    reference = this.nullableBibleReferenceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    resources =
                        this.nullableListOfInterlinearResourceReferenceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (2).inv()
                }
                2 -> {
                    columns =
                        this.nullableListOfNestedInterlinearComparisonColumnDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (4).inv()
                }
            }
        }
        reader.endObject()
        // Only when all three keys appeared does the mask reach -8 (0xfffffff8). For
        // {"reference":{},"columns":[]} the mask is -6, so resources is still marked and the
        // reflective path runs.
        if (mask0 == 0xfffffff8.toInt()) {
            return NestedInterlinearComparisonVerseDto(
                reference = reference,
                resources = resources,
                columns = columns,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NestedInterlinearComparisonVerseDto> =
                this.constructorRef ?: NestedInterlinearComparisonVerseDto::class.java.getDeclaredConstructor(
                        BibleReferenceDto::class.java, List::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // With mask -6, the constructor applies the resources default of null and keeps the
            // parsed reference and columns; null is passed for the marker argument.
            return localConstructor.newInstance(reference, resources, columns, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NestedInterlinearComparisonVerseDto?) {
        // Null input is rejected instead of written; nullSafe() wrapping is needed to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written in fixed order, and null fields still go through their
        // adapters.
        writer.beginObject()
        writer.name("reference")
        this.nullableBibleReferenceDtoAdapter.toJson(writer, value_.reference)
        writer.name("resources")
        this.nullableListOfInterlinearResourceReferenceDtoAdapter.toJson(writer, value_.resources)
        writer.name("columns")
        this.nullableListOfNestedInterlinearComparisonColumnDtoAdapter.toJson(writer, value_.columns)
        writer.endObject()
    }
}
