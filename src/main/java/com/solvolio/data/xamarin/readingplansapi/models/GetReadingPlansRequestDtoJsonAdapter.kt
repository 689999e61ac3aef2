/*
 * Reads and writes GetReadingPlansRequestDto as a JSON object with two optional fields. fromJson
 * records which fields were present in a bit mask, one bit per constructor parameter. It calls the
 * plain constructor when both appeared and otherwise the Kotlin default-argument constructor,
 * caching the reflected constructor in constructorRef. toJson writes both names in declaration
 * order.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetReadingPlansRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetReadingPlansRequestDto>() {
    /**
     * Option order fixes the selectName indexes: 0 is the priority flag, 1 the resource id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sortAndFilterByPriority",
        "resourceId")

    /**
     * javaObjectType requests java.lang.Boolean, so a JSON null reads as null instead of failing
     * as a primitive boolean.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "sortAndFilterByPriority")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resourceId")

    /**
     * Volatile so a constructor cached by one thread is seen by others; concurrent first calls
     * merely repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetReadingPlansRequestDto>? = null

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("GetReadingPlansRequestDto").append(')') }

    override fun fromJson(reader: JsonReader): GetReadingPlansRequestDto {
        var sortAndFilterByPriority: Boolean? = null
        var resourceId: String? = null
        // Bit 0 tracks sortAndFilterByPriority and bit 1 resourceId; a bit still set after parsing
        // means that field was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sortAndFilterByPriority = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both fields were present.
        if (mask0 == -4) {
            return GetReadingPlansRequestDto(
                sortAndFilterByPriority = sortAndFilterByPriority,
                resourceId = resourceId
            )
        } else {
            // Example: with only "resourceId" present the mask is -1 and not 2 = -3, so bit 0
            // stays set and the flag gets its default. Parameter types must match the constructor
            // exactly, hence the boxed Boolean.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            GetReadingPlansRequestDto::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                sortAndFilterByPriority,
                resourceId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GetReadingPlansRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sortAndFilterByPriority")
        // A null flag is passed on as null; the writer's null settings decide whether the name
        // stays in the output.
        nullableBooleanAdapter.toJson(writer, value.sortAndFilterByPriority)
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value.resourceId)
        writer.endObject()
    }
}
