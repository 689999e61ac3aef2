/*
 * Reads and writes SpecificReadingPlanReading as a JSON object with five optional keys, using
 * sub-adapters that the constructor creates once. fromJson stores each known key in a local and
 * clears that key's bit in a mask. It then builds the object with the plain constructor when all
 * five keys appeared, or otherwise with a cached reflective default-argument constructor. toJson
 * writes the same five names in the same order.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * Compiled from [com.solvolio.data.dashboard.models.SpecificReadingPlanReading]
 *
 * Adapter for logic retrieved from @JsonClass generateAdapter annotation
 *  Provides methods required for serialization and deserialization support
 *
 */
class SpecificReadingPlanReadingJsonAdapter : JsonAdapter<SpecificReadingPlanReading> {
    constructor(moshi: Moshi) {
        // Each name's position is the index that selectName returns, so the when branches in
        // fromJson must keep this order; for example "offset" is index 2 and clears bit 2.
        this.options = JsonReader.Options.of("resourceId", "resourceVersion", "offset", "reference", "displayText")
        this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "resourceId")
        // The boxed Integer type lets a JSON null come back as null, where a primitive int adapter
        // would fail.
        this.nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "offset")
    }
    private val options: JsonReader.Options
    private val nullableStringAdapter: JsonAdapter<String?>
    private val nullableIntAdapter: JsonAdapter<Int?>

    /**
     * Caches the default-argument constructor after the first lookup; if two threads race on the
     * first call, each just repeats the same reflection.
     */
    @Volatile

    private var constructorRef: Constructor<SpecificReadingPlanReading>? = null
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SpecificReadingPlanReading {
        var resourceId: String? = null
        var resourceVersion: String? = null
        var offset: Int? = null
        var reference: String? = null
        var displayText: String? = null
        // Starts with every bit set, and each key read clears its own bit (bit 0 for resourceId up
        // to bit 4 for displayText); a bit still set tells the constructor to use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and are skipped together with their value; a repeated key is
            // read again and the last value wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so null is passed instead of the
                    // parameter's default.
                    resourceId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    resourceVersion = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    offset = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    reference = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    displayText = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 is -1 with bits 0 to 4 cleared, so it matches only when all five keys were
        // seen; a body with only resourceId and offset leaves 0xFFFFFFFA and takes the reflective
        // branch.
        if (mask0 == 0xFFFFFFE0.toInt()) {
            // we know all mask-able parameters.
            // Caution: this will not hold if a constructor parameter is
            // added/removed/reordered.
            // In that case, a new default mask value will be required
            @Suppress("UNCHECKED_CAST")
            return SpecificReadingPlanReading(
                resourceId,
                resourceVersion,
                offset,
                reference,
                displayText
            )
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The five property types come first, then the int mask and the marker type, which
                // is the shape of Kotlin's constructor for omitted default arguments.
                localConstructor = SpecificReadingPlanReading::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            val localInstance = localConstructor!!.newInstance(resourceId, resourceVersion, offset,
                reference, displayText, mask0, /*DefaultConstructorMarker*/null)
            return localInstance
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: SpecificReadingPlanReading?) {
        // Only non-null values are accepted; to write null, wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are always written; whether null values appear in the output depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("resourceId")
        this.nullableStringAdapter.toJson(writer, value.resourceId)
        writer.name("resourceVersion")
        this.nullableStringAdapter.toJson(writer, value.resourceVersion)
        writer.name("offset")
        this.nullableIntAdapter.toJson(writer, value.offset)
        writer.name("reference")
        this.nullableStringAdapter.toJson(writer, value.reference)
        writer.name("displayText")
        this.nullableStringAdapter.toJson(writer, value.displayText)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("SpecificReadingPlanReading").append(')')
    }
}
