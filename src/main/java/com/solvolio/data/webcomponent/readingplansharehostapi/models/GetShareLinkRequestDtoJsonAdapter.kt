/*
 * Converts GetShareLinkRequestDto to and from a JSON object with an optional readingPlanId string.
 * fromJson walks the object's keys, keeps readingPlanId and discards every other key. A one-bit
 * mask then chooses between the primary constructor and a reflected Kotlin defaults constructor
 * cached in a volatile field. toJson writes the single key for any non-null DTO.
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for GetShareLinkRequestDto
 */
class GetShareLinkRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetShareLinkRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("readingPlanId")

    /**
     * The last argument names the property in error messages reported by this adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "readingPlanId"
    )

    /**
     * Volatile so that a constructor looked up on one thread is visible to others; a race at most
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetShareLinkRequestDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GetShareLinkRequestDto)"

    override fun fromJson(reader: JsonReader): GetShareLinkRequestDto {
        var mask = -1
        var readingPlanId: String? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated readingPlanId key overwrites the earlier value, and the bit stays
                    // cleared.
                    readingPlanId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv() // Clear the readingPlanId bit
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // -2 means the key was present; -1 means it was absent, and the constructor below applies
        // the default.
        if (mask == -2) {
            return GetShareLinkRequestDto(readingPlanId)
        }
        
        // Create with constructor
        val constructor = constructorRef ?: GetShareLinkRequestDto::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        
        return constructor.newInstance(readingPlanId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: GetShareLinkRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("readingPlanId")
        nullableStringAdapter.toJson(writer, value_.readingPlanId)
        writer.endObject()
    }
}
