/*
 * Converts RecordFacetRequestDto to and from JSON with Moshi. fromJson matches keys against a
 * fixed name table and hands each value to a delegate adapter for its type. It also records in a
 * bit mask which keys it saw. The mask then picks either the plain constructor or Kotlin's
 * default-argument constructor, which is found by reflection once and cached. toJson writes the
 * four keys in a fixed order.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordFacetRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RecordFacetRequestDto>() {
    /**
     * Index order here must match the when branches in fromJson: 0 field, 1 sortKind, 2
     * includeTermsFilter, 3 limit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("field", "sortKind", "includeTermsFilter", "limit")

    private val nullableRecordFilterFieldAdapter: JsonAdapter<RecordFilterField?> = moshi.adapter(RecordFilterField::class.java, emptySet(), "field")

    private val nullableRecordFacetSortKindAdapter: JsonAdapter<RecordFacetSortKind?> = moshi.adapter(RecordFacetSortKind::class.java, emptySet(), "sortKind")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "includeTermsFilter")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null can become a null Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")

    /**
     * Holds the default-argument constructor after its first lookup; volatile so a reference
     * stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<RecordFacetRequestDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"RecordFacetRequestDto"})"

    override fun fromJson(reader: JsonReader): RecordFacetRequestDto {
        var field: RecordFilterField? = null
        var sortKind: RecordFacetSortKind? = null
        var includeTermsFilter: String? = null
        var limit: Int? = null
        // Each cleared bit marks a property that was present in the JSON.
        var `mask$0` = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys missing from the options table are skipped together with their values,
                    // so extra fields in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    field = nullableRecordFilterFieldAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so the property counts as present with the
                    // value null.
                    `mask$0` = `mask$0` and 0b1.inv()
                }

                1 -> {
                    sortKind = nullableRecordFacetSortKindAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0b10.inv()
                }

                2 -> {
                    includeTermsFilter = nullableStringAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0b100.inv()
                }

                3 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0b1000.inv()
                }
            }
        }
        reader.endObject()
        // True only when all four keys were present: -1 with bits 0 to 3 cleared equals ~0b1111,
        // so every argument is known and the plain constructor runs.
        if (`mask$0` == 0b1111.inv()) {
            return RecordFacetRequestDto(
                field = field,
                sortKind = sortKind,
                includeTermsFilter = includeTermsFilter,
                limit = limit,
            )
        } else {
            // Example: {"field":…, "limit":5} clears bits 0 and 3 and leaves bits 1 and 2 set, so
            // the constructor uses the declared defaults for sortKind and includeTermsFilter. Its
            // extra parameters are the Int mask and the marker, passed as null.
            val localConstructor: Constructor<RecordFacetRequestDto> = this.constructorRef ?: RecordFacetRequestDto::class.java.getDeclaredConstructor(RecordFilterField::class.java, RecordFacetSortKind::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                field,
                sortKind,
                includeTermsFilter,
                limit,
                `mask$0`,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RecordFacetRequestDto?) {
        // The adapter rejects a null object itself; wrapping it with nullSafe() writes JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Names are written even when the value is null; Moshi's writer drops such a pair unless
        // serializeNulls is enabled.
        writer.name("field")
        nullableRecordFilterFieldAdapter.toJson(writer, value.field)

        writer.name("sortKind")
        nullableRecordFacetSortKindAdapter.toJson(writer, value.sortKind)

        writer.name("includeTermsFilter")
        nullableStringAdapter.toJson(writer, value.includeTermsFilter)

        writer.name("limit")
        nullableIntAdapter.toJson(writer, value.limit)

        writer.endObject()
    }
}
