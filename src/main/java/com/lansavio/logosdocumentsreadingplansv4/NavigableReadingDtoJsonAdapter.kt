/*
 * Converts NavigableReadingDto to and from JSON using two shared adapters: one for the three
 * nullable strings and one for the nullable Int offset. fromJson clears one mask bit per known key
 * it reads, with bits 0 to 3 following the order in options. If all four keys appeared, the
 * primary constructor is used. Otherwise a cached defaults-aware constructor fills in each
 * property whose bit is still set. toJson writes the four keys in the same order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NavigableReadingDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NavigableReadingDto>() {

    /**
     * Positions 0 to 3 here must match the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceVersion",
            "indexedOffset", "reference")

    /**
     * One adapter serves resourceId, resourceVersion and reference; the name argument affects only
     * the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "resourceId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "indexedOffset")

    /**
     * Cached after the first call that needs defaults; volatile, so other threads see the stored
     * value.
     */
    @Volatile
    private var constructorRef: Constructor<NavigableReadingDto>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NavigableReadingDto").append(')')
    }

    override fun fromJson(reader: JsonReader): NavigableReadingDto {
        var resourceId: String? = null
        var resourceVersion: String? = null
        var indexedOffset: Int? = null
        var reference: String? = null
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
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    resourceVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    indexedOffset = nullableIntAdapter.fromJson(reader)
                    // Index 2 clears bit 2 (0xfffffffb). A JSON null for indexedOffset still
                    // counts as present.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared. For example, JSON with only resourceId and
        // indexedOffset leaves mask 0xfffffffa, so bits 1 and 3 stay set and the else branch
        // applies.
        if (mask0 == 0xfffffff0.toInt()) {
            return NavigableReadingDto(resourceId, resourceVersion, indexedOffset, reference)
        } else {
            // The constructor signature is the four property types, then an int mask, then the
            // marker.
            val localConstructor: Constructor<NavigableReadingDto> = this.constructorRef ?:
                    NavigableReadingDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaObjectType,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
            // With mask 0xfffffffa, resourceVersion and reference take their declared null
            // defaults, and the other two keep the values that were read.
            return localConstructor.newInstance(resourceId, resourceVersion, indexedOffset, reference, mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NavigableReadingDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceVersion")
        nullableStringAdapter.toJson(writer, value_.resourceVersion)
        writer.name("indexedOffset")
        nullableIntAdapter.toJson(writer, value_.indexedOffset)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.endObject()
    }
}
