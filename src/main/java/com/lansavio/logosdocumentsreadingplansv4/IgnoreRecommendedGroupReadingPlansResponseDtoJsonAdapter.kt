/*
 * Maps JSON objects to and from IgnoreRecommendedGroupReadingPlansResponseDto, reading and writing
 * both nullable integer counts through one Int adapter taken from the Moshi instance. fromJson
 * skips unknown keys and records in a bit mask which keys appeared. If both appeared, it calls the
 * primary constructor. Otherwise it calls a defaults-aware constructor, looked up by reflection
 * and then cached. toJson writes both keys in a fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IgnoreRecommendedGroupReadingPlansResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<IgnoreRecommendedGroupReadingPlansResponseDto>() {

    /**
     * The order of the keys sets the selectName indices: 0 is previousCount and 1 is currentCount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("previousCount",
            "currentCount")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "previousCount")

    /**
     * Volatile, so a constructor cached by one thread is visible to other threads; two threads may
     * still each look it up before either one stores it.
     */
    @Volatile
    private var constructorRef: Constructor<IgnoreRecommendedGroupReadingPlansResponseDto>? = null

    override fun toString(): String = buildString(67) {
        append("GeneratedJsonAdapter(").append("IgnoreRecommendedGroupReadingPlansResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): IgnoreRecommendedGroupReadingPlansResponseDto {
        var previousCount: Int? = null
        var currentCount: Int? = null
        // Each property read clears its bit; any bit still set means that default must be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    previousCount = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // kept and not replaced by the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    currentCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, which means both keys were seen. For
        // example, a JSON object with only currentCount gives 0xfffffffd and takes the else
        // branch.
        if (mask0 == 0xfffffffc.toInt()) {
            return IgnoreRecommendedGroupReadingPlansResponseDto(previousCount, currentCount)
        } else {
            // The constructor signature is the two Int? properties, an int mask and the marker
            // type; storing it in constructorRef lets later calls skip the reflective lookup.
            val localConstructor: Constructor<IgnoreRecommendedGroupReadingPlansResponseDto> =
                this.constructorRef ?:
                    IgnoreRecommendedGroupReadingPlansResponseDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
            // mask0 tells the constructor which arguments to replace with their declared defaults;
            // the trailing null fills the marker slot.
            return localConstructor.newInstance(previousCount, currentCount, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: IgnoreRecommendedGroupReadingPlansResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("previousCount")
        nullableIntAdapter.toJson(writer, value_.previousCount)
        writer.name("currentCount")
        nullableIntAdapter.toJson(writer, value_.currentCount)
        writer.endObject()
    }
}
