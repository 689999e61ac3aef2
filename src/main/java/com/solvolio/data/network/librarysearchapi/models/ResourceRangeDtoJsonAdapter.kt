/*
 * Converts ResourceRangeDto to and from a JSON object with three optional keys, using adapters
 * obtained from the Moshi instance passed to the constructor. fromJson records in a bit mask which
 * keys appeared. When any key is missing, it builds the object through the Kotlin
 * default-arguments constructor, found by reflection and cached in constructorRef. toJson writes
 * all three keys in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceRangeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceRangeDto>() {
    /**
     * The key order fixes the indexes that selectName returns and that the when branches match: 0
     * resourceId, 1 resourceVersion, 2 textSegments.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId",
            "resourceVersion", "textSegments")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "resourceId")

    private val nullableListOfTextSegmentDtoAdapter: JsonAdapter<List<TextSegmentDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TextSegmentDto::class.java),
            emptySet(), "textSegments")

    /**
     * Filled on the first object with missing keys; Volatile publishes the cached constructor to
     * other threads, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ResourceRangeDto>? = null

    /**
     * 38 is the exact length of the result: 21 characters of prefix, 16 of class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ResourceRangeDto").append(')')
    }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): ResourceRangeDto {
        var resourceId: String? = null
        var resourceVersion: String? = null
        var textSegments: List<TextSegmentDto>? = null
        // Starts with every bit set, and each key read clears its bit. An explicit JSON null still
        // clears the bit, so null is passed rather than the default. A repeated key overwrites the
        // earlier value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped with their values instead of failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { 
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> { 
                    resourceVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> { 
                    textSegments = nullableListOfTextSegmentDtoAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
            }
        }
        // -8 is -1 with the low three bits cleared. For example, {"resourceId":"a"} leaves the
        // mask at -2 and takes the reflective path.
        reader.endObject()
        // All properties were read; otherwise missing ones take their defaults via the synthetic constructor.
        if (mask == -8) {
            return ResourceRangeDto(resourceId, resourceVersion, textSegments)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ResourceRangeDto> = this.constructorRef ?:
                ResourceRangeDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // Set bits in the mask tell the synthetic constructor which parameters get their
            // declared defaults; null fills the marker slot.
            return localConstructor.newInstance(resourceId,
                    resourceVersion,
                    textSegments,
                    mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResourceRangeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceVersion")
        nullableStringAdapter.toJson(writer, value_.resourceVersion)
        writer.name("textSegments")
        nullableListOfTextSegmentDtoAdapter.toJson(writer, value_.textSegments)
        writer.endObject()
    }
}
