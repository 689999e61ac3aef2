/*
 * Reads and writes ResourceSummarizationResultDto as a JSON object with an error key and a value
 * key. Each key is delegated to the adapter Moshi provides for ResourceSummarizationErrorDto or
 * ResourceSummaryDto. A two-bit mask records which keys were read, and that choice decides between
 * the primary constructor and a cached reflective default-argument constructor. toJson always
 * writes both names and throws on a null object.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceSummarizationResultDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResourceSummarizationResultDto>() {

    /**
     * Index 0 maps to error and index 1 to value, matching the when branches and mask bits 1 and
     * 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error", "value")

    private val nullableResourceSummarizationErrorDtoAdapter:
            JsonAdapter<ResourceSummarizationErrorDto?> = moshi.adapter(ResourceSummarizationErrorDto::class.java,
            emptySet(), "error")

    private val nullableResourceSummaryDtoAdapter: JsonAdapter<ResourceSummaryDto?> =
            moshi.adapter(ResourceSummaryDto::class.java, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<ResourceSummarizationResultDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "ResourceSummarizationResultDto" +
            ")"

    override fun fromJson(reader: JsonReader): ResourceSummarizationResultDto {
        var error: ResourceSummarizationErrorDto? = null
        var value_: ResourceSummaryDto? = null
        // Bit 1 stays set until error is read and bit 2 until value is read; an explicit JSON null
        // still clears the bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    error = nullableResourceSummarizationErrorDtoAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    value_ = nullableResourceSummaryDtoAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 1 and 2 cleared. Example: an object with only error leaves the mask
        // at -3, so the reflective constructor takes value from its null default.
        if (mask == -4) {
            return ResourceSummarizationResultDto(
                    error = error,
                    value = value_
            )
        }
        var localConstructorRef = this.constructorRef
        if (localConstructorRef == null) {
            localConstructorRef = ResourceSummarizationResultDto::class.java.getDeclaredConstructor(
                    ResourceSummarizationErrorDto::class.java, ResourceSummaryDto::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructorRef
        }
        // The trailing null fills the DefaultConstructorMarker parameter.
        return localConstructorRef.newInstance(error, value_, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ResourceSummarizationResultDto?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are written even when a property is null; dropping a null pair is left to the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("error")
        nullableResourceSummarizationErrorDtoAdapter.toJson(writer, value_.error)
        writer.name("value")
        nullableResourceSummaryDtoAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
