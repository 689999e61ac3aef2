/*
 * Maps RecordSettingsDto to and from JSON. The fields list goes through Moshi's adapter for
 * List<RecordField>, and availableToStorefront goes through a nullable string adapter. fromJson
 * tracks the keys it has seen in mask0 and uses the plain constructor only when both keys appear.
 * Otherwise it uses a reflective default-argument constructor that is cached after the first
 * lookup. toJson always writes both keys, fields first.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordSettingsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecordSettingsDto>() {
    /**
     * Indices 0 and 1 returned by selectName select the when branches below, so reordering these
     * names changes which property gets which value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fields", "availableToStorefront")

    /**
     * Built once for each adapter instance from the Moshi passed in; the whole list, including
     * every RecordField element, is handed to it.
     */
    private val nullableListOfRecordFieldAdapter: JsonAdapter<List<RecordField>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RecordField::class.java),
            emptySet(), "fields")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "availableToStorefront")

    @Volatile
    private var constructorRef: Constructor<RecordSettingsDto>? = null

    /**
     * 39 is the exact length: 21 for "GeneratedJsonAdapter(", 17 for "RecordSettingsDto" and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("RecordSettingsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): RecordSettingsDto {
        var fields: List<RecordField>? = null
        var availableToStorefront: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here still clears bit 0 and sets fields to an explicit null;
                    // only an absent key leaves the bit set.
                    fields = nullableListOfRecordFieldAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    availableToStorefront = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 were both cleared. Example: if only availableToStorefront is
        // present, mask0 = -1 and ~2 = -3, so bit 0 stays set and the default constructor gives
        // fields its default of null.
        if (mask0 == -4) {
            return RecordSettingsDto(fields, availableToStorefront)
        }
        // The mask argument tells Kotlin's default-argument constructor which parameters take
        // their declared defaults, and the trailing marker argument is passed as null.
        val localConstructor: Constructor<RecordSettingsDto> = constructorRef ?:
                RecordSettingsDto::class.java.getDeclaredConstructor(List::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
            fields,
            availableToStorefront,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecordSettingsDto?) {
        // Null is rejected here; callers that need null output wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fields")
        nullableListOfRecordFieldAdapter.toJson(writer, value_.fields)
        writer.name("availableToStorefront")
        nullableStringAdapter.toJson(writer, value_.availableToStorefront)
        writer.endObject()
    }
}
