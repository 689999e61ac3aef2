/*
 * Converts RecordRequestDto to and from a JSON object holding resourceId and resourceName. One
 * shared nullable string adapter decodes and encodes both values. fromJson records in mask0 which
 * of the two keys appeared. Unless both did, it builds the object through Kotlin's
 * default-argument constructor, which is looked up once and kept in constructorRef.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecordRequestDto>() {
    /**
     * Indices 0 and 1 from selectName map to the when branches in fromJson, so this order must
     * stay aligned with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceName")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "resourceId")

    @Volatile
    private var constructorRef: Constructor<RecordRequestDto>? = null

    /**
     * 38 is the exact length: 21 for "GeneratedJsonAdapter(", 16 for "RecordRequestDto" and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RecordRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): RecordRequestDto {
        var resourceId: String? = null
        var resourceName: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped together with their whole value, so extra properties in the
            // JSON do not make parsing fail.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    resourceName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were seen. Otherwise the mask goes
        // to the default constructor: with only resourceId present, mask0 is -2, bit 1 stays set,
        // and resourceName takes its default of null.
        if (mask0 == -4) {
            return RecordRequestDto(resourceId, resourceName)
        }
        val localConstructor: Constructor<RecordRequestDto> = constructorRef ?:
                RecordRequestDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
            resourceId,
            resourceName,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecordRequestDto?) {
        // Null is rejected; wrap the adapter with nullSafe() if null must be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceName")
        nullableStringAdapter.toJson(writer, value_.resourceName)
        writer.endObject()
    }
}
