/*
 * Converts MilestoneIndexQuery to and from JSON and tracks which of dataType and language
 * appeared, so absent ones get the class defaults. fromJson reads the keys into locals and clears
 * one mask bit per key seen. When both keys were seen, it calls the primary constructor. Otherwise
 * it calls the Kotlin default-arguments constructor, found by reflection once and then cached, and
 * passes the mask so the bits still set select defaults. toJson writes both properties in a fixed
 * order.
 */
package com.solvolio.digitallibrary.resource.preferred

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MilestoneIndexQueryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MilestoneIndexQuery>() {

    private val options: JsonReader.Options = JsonReader.Options.of("dataType", "language")

    /**
     * Volatile so that a constructor cached by one thread is visible to others; if two threads
     * race, each looks it up and both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MilestoneIndexQuery>? = null

    override fun fromJson(reader: JsonReader): MilestoneIndexQuery {
        var dataType: String? = null
        var language: String? = null
        // Each property read clears its bit; -4 means both were present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dataType = nullableStringAdapter.fromJson(reader)
                    // Example: when only dataType is present, mask0 goes from -1 to -2 with bit 0
                    // cleared, so the defaults path runs and language takes its default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask0 == -4) {
            return MilestoneIndexQuery(
                dataType = dataType,
                language = language
            )
        }

        // Missing properties take their defaults through the synthetic default-args constructor.
        val constructor = this.constructorRef
        // The parameter list is the two properties, then the Int mask, then the marker type; if it
        // does not match the synthetic constructor, getDeclaredConstructor throws
        // NoSuchMethodException.
        return if (constructor == null) {
            MilestoneIndexQuery::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }
        } else {
            constructor
        }.newInstance(
            dataType,
            language,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: MilestoneIndexQuery?) {
        value?.let {
            writer.beginObject()
            writer.name("dataType")
            nullableStringAdapter.toJson(writer, value.dataType)
            writer.name("language")
            nullableStringAdapter.toJson(writer, value.language)
            writer.endObject()
        } ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("MilestoneIndexQuery").append(')')
    }

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dataType")
}
