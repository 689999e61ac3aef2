/*
 * Reads and writes RecordFacetTermDto as JSON with Moshi. fromJson matches keys through a name
 * table and clears a mask bit for each key it finds. The mask then picks the plain constructor or
 * the cached default-argument constructor. value and label share one String delegate, and toJson
 * writes all three keys in a fixed order.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordFacetTermDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RecordFacetTermDto>() {
    /**
     * Indexes 0 value, 1 label and 2 count line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "label", "count")

    /**
     * Serves both value and label, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "value")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    @Volatile
    private var constructorRef: Constructor<RecordFacetTermDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"RecordFacetTermDto"})"

    override fun fromJson(reader: JsonReader): RecordFacetTermDto {
        var value: String? = null
        var label: String? = null
        var count: Int? = null
        // Each cleared bit marks a property that was present in the JSON.
        var `mask$0` = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0b1.inv()
                }

                1 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0b10.inv()
                }

                2 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    `mask$0` = `mask$0` and 0b100.inv()
                }
            }
        }
        reader.endObject()
        // All three keys present: -1 with bits 0 to 2 cleared equals ~0b111, so no defaults are
        // needed.
        if (`mask$0` == 0b111.inv()) {
            return RecordFacetTermDto(
                value = value,
                label = label,
                count = count,
            )
        } else {
            // Example: if only "count" is present, bit 2 is cleared while bits 0 and 1 stay set,
            // so value and label take their null defaults. The parameters are the three
            // properties, the Int mask and the marker.
            val localConstructor: Constructor<RecordFacetTermDto> = this.constructorRef ?: RecordFacetTermDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                value,
                label,
                count,
                `mask$0`,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RecordFacetTermDto?) {
        // A null object throws here; nullSafe() makes the adapter emit JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Null values are still named; whether they appear in the output depends on the writer's
        // serializeNulls setting.
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)

        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)

        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)

        writer.endObject()
    }
}
