/*
 * Reads and writes RecordFilterDto as JSON through Moshi, including the nested and, or and not
 * filter lists. Moshi handles those lists, so each nested element is decoded by RecordFilterDto's
 * adapter again. fromJson matches each key against options, decodes it with the matching
 * sub-adapter and clears one bit of mask0 for each key it sees. The mask then chooses between the
 * plain constructor and a reflective default-argument constructor, which is cached in
 * constructorRef. toJson writes all six keys in a fixed order.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordFilterDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecordFilterDto>() {
    /**
     * Positions in this list are the indices that selectName returns, so reordering it without
     * reordering the when branches in fromJson would bind values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("field", "values", "value",
            "andFilters", "orFilters", "notFilters")

    private val nullableRecordFilterFieldAdapter: JsonAdapter<RecordFilterField?> =
            moshi.adapter(RecordFilterField::class.java, emptySet(), "field")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "values")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "value")

    /**
     * Shared by andFilters, orFilters and notFilters; the property name passed in is only the
     * first one that uses it.
     */
    private val nullableListOfRecordFilterDtoAdapter:
            JsonAdapter<List<RecordFilterDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            RecordFilterDto::class.java), emptySet(), "andFilters")

    @Volatile
    private var constructorRef: Constructor<RecordFilterDto>? = null

    /**
     * A capacity of 37 is the exact length: 21 for "GeneratedJsonAdapter(", 15 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RecordFilterDto").append(')')
    }

    override fun fromJson(reader: JsonReader): RecordFilterDto {
        var field: RecordFilterField? = null
        var values: List<String>? = null
        var value: String? = null
        var andFilters: List<RecordFilterDto>? = null
        var orFilters: List<RecordFilterDto>? = null
        var notFilters: List<RecordFilterDto>? = null
        // All bits set means every property still needs its default; bits 0 to 5 follow the order
        // of options.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is present with JSON null still takes its branch and clears its bit, so
            // the property gets an explicit null rather than its default.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    field = nullableRecordFilterFieldAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    values = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    andFilters = nullableListOfRecordFilterDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    orFilters = nullableListOfRecordFilterDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    notFilters = nullableListOfRecordFilterDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, which happens only when all six keys appeared,
        // so the ordinary constructor can be used.
        if (mask0 == -64) {
            return RecordFilterDto(
                field = field,
                values = values,
                value = value,
                andFilters = andFilters,
                orFilters = orFilters,
                notFilters = notFilters
            )
        }
        // Kotlin's generated default-argument constructor takes the mask, in which a set bit means
        // use the declared default for that parameter, plus a marker argument passed as null.
        // Example: if only "field" and "value" are present, mask0 = -1 and ~1 and ~4 = -6, so
        // values and the three filter lists take their defaults.
        val localConstructor: Constructor<RecordFilterDto> = constructorRef ?:
                RecordFilterDto::class.java.getDeclaredConstructor(RecordFilterField::class.java,
                        List::class.java, String::class.java, List::class.java, List::class.java,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
            field,
            values,
            value,
            andFilters,
            orFilters,
            notFilters,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecordFilterDto?) {
        // Null is rejected here; callers that must write null wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("field")
        nullableRecordFilterFieldAdapter.toJson(writer, value_.field)
        writer.name("values")
        nullableListOfStringAdapter.toJson(writer, value_.values)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("andFilters")
        nullableListOfRecordFilterDtoAdapter.toJson(writer, value_.andFilters)
        writer.name("orFilters")
        nullableListOfRecordFilterDtoAdapter.toJson(writer, value_.orFilters)
        writer.name("notFilters")
        nullableListOfRecordFilterDtoAdapter.toJson(writer, value_.notFilters)
        writer.endObject()
    }
}
