/*
 * Converts ReadingPlanCardReading to and from JSON objects with Moshi. fromJson collects the five
 * fields into locals in any order, skips unknown names and requires a non-null displayText, while
 * a bit mask records which of the four optional fields were read. If all four appeared it calls
 * the constructor directly. Otherwise it calls the default-argument constructor by reflection, so
 * absent fields get their null defaults, and it caches that constructor in constructorImpl. toJson
 * writes the five fields in a fixed order.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class ReadingPlanCardReadingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReadingPlanCardReading>() {
    @Volatile
    private var constructorImpl: Constructor<ReadingPlanCardReading>? = null

    /**
     * The indexes in this list are the values selectName returns and the when branches in fromJson
     * use, so "displayText" is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceVersion", "offset", "reference", "displayText")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "resourceId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "offset")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "displayText")

    /**
     * 44 is the length of "GeneratedJsonAdapter(ReadingPlanCardReading)": 21 + 22 + 1.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("ReadingPlanCardReading").append(')')
        }

    override fun fromJson(reader: JsonReader): ReadingPlanCardReading {
        var resourceId: String? = null
        var resourceVersion: String? = null
        var offset: Int? = null
        var reference: String? = null
        var displayText: String? = null
        // Bits 0x1 to 0x8 stand for resourceId, resourceVersion, offset and reference, in
        // constructor order. Reading a name clears its bit even when the value is null, so an
        // explicit null is kept and not replaced by the default.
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
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    resourceVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
                2 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000004.inv())
                }
                3 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000008.inv())
                }
                4 -> {
                    displayText = stringAdapter.fromJson(reader)
                    // This catches a JSON null for displayText; a missing displayText is reported
                    // after the loop.
                    if (displayText == null) {
                        throw Util.unexpectedNull("displayText", "displayText", reader)
                    }
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means all four optional bits were cleared. For example, JSON with only
        // "reference" and "displayText" leaves 0x7 set, so mask0 is 0xFFFFFFF7 and the reflective
        // constructor gives the other three their null defaults.
        if (mask0 == (0xFFFFFFF0).toInt()) {
            if (displayText == null) {
                throw Util.missingProperty("displayText", "displayText", reader)
            } else {
                return ReadingPlanCardReading(resourceId, resourceVersion, offset, reference, displayText)
            }
        } else {
            // The lookup is skipped once constructorImpl is set. The parameter list ends with the
            // Int mask and the marker type of Kotlin's default-argument constructor.
            val localConstructor: Constructor<ReadingPlanCardReading> = constructorImpl ?: ReadingPlanCardReading::class.java.getDeclaredConstructor(String::class.java, String::class.java, Integer::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorImpl = it
            }
            if (displayText == null) {
                throw Util.missingProperty("displayText", "displayText", reader)
            } else {
                // The trailing null fills the marker parameter, and mask0 selects which parameters
                // take their defaults.
                return localConstructor.newInstance(resourceId, resourceVersion, offset, reference, displayText, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ReadingPlanCardReading?) {
        // A null input throws here; use nullSafe() when a null reading must be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value.resourceId)
        writer.name("resourceVersion")
        nullableStringAdapter.toJson(writer, value.resourceVersion)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value.offset)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value.reference)
        writer.name("displayText")
        stringAdapter.toJson(writer, value.displayText)
        writer.endObject()
    }
}
