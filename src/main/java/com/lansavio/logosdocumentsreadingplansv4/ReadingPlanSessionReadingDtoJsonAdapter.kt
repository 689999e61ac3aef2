/*
 * Converts ReadingPlanSessionReadingDto to and from a JSON object with Moshi, using one nullable
 * string adapter for all three fields. fromJson skips unknown names and clears one mask bit for
 * each known field it reads. It builds the object directly when all three appeared, or else
 * through a cached reflective defaults constructor. toJson writes the three fields in a fixed
 * order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPlanSessionReadingDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<ReadingPlanSessionReadingDto>() {
    /**
     * Indices 0 to 2 must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "reference",
            "textRange")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "resourceId")

    @Volatile
    private var constructorRef: Constructor<ReadingPlanSessionReadingDto>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ReadingPlanSessionReadingDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ReadingPlanSessionReadingDto {
        var resourceId: String? = null
        var reference: String? = null
        var textRange: String? = null
        // Bits 0, 1 and 2 stand for resourceId, reference and textRange. A bit is cleared when its
        // name is read, even when the value is JSON null.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    textRange = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three bits are cleared. For example, {"reference":"x"} leaves
        // 0xfffffffd, so resourceId and textRange take their defaults through the reflective path.
        // Because every default in the class is null, both paths give the same field values.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReadingPlanSessionReadingDto(
                    resourceId = resourceId,
                    reference = reference,
                    textRange = textRange
                    )
        } else {
            // Reflectively invoke the synthetic defaults constructor with the mask of unset values
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ReadingPlanSessionReadingDto> =
                    this.constructorRef ?:
                    ReadingPlanSessionReadingDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask selects which arguments become defaults; the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                    resourceId,
                    reference,
                    textRange,
                    mask,
                    null
            )
        }
    }

    /**
     * A null value_ throws. Null fields are passed to the nullable adapter, and the writer's
     * serializeNulls setting decides whether they are written.
     */
    override fun toJson(writer: JsonWriter, value_: ReadingPlanSessionReadingDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("textRange")
        nullableStringAdapter.toJson(writer, value_.textRange)
        writer.endObject()
    }
}
