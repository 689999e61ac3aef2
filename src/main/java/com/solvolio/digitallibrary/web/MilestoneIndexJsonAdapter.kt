/*
 * Reads and writes MilestoneIndex as JSON with the keys dataType, language and priority. fromJson
 * gives each key its own bit in a mask and clears that bit when the key is read. When all three
 * keys were seen, the data class constructor is called directly; otherwise a reflectively found
 * default-arguments constructor receives the mask and substitutes defaults for the missing fields.
 * Strings may be null, but an explicit null for priority is rejected.
 */
package com.solvolio.digitallibrary.web

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MilestoneIndexJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MilestoneIndex>() {
    /**
     * The order of names sets the indices that selectName returns: dataType 0, language 1,
     * priority 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dataType", "language",
            "priority")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dataType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "priority")

    @Volatile
    private var constructorRef: Constructor<MilestoneIndex>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("MilestoneIndex").append(')')
    }

    override fun fromJson(reader: JsonReader): MilestoneIndex {
        var dataType: String? = null
        var language: String? = null
        // Set to 0 only as a placeholder; when priority is missing, the mask tells the synthetic
        // constructor to use the declared default instead.
        var priority: Int? = 0
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dataType = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0 for dataType.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1 for language.
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    // A JSON null here throws, because priority is a non-null Int.
                    priority = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("priority", "priority", reader)
                    // Clears bit 2 for priority.
                    mask = mask and 0xfffffffb.toInt()
                }

                // Unknown name, skip it.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three bits cleared gives 0xfffffff8. If only priority was present, the mask is
        // 0xfffffffb instead, so the else branch runs and dataType and language take their null
        // defaults.
        return if (mask == 0xfffffff8.toInt()) {
            MilestoneIndex(
                dataType = dataType,
                language = language,
                priority = priority!!
            )
        } else {
            // The parameter list mirrors the Kotlin synthetic constructor: the three fields, the
            // int mask, then the marker. The constructor is cached after the first lookup.
            val localConstructor: Constructor<MilestoneIndex> = this.constructorRef ?: kotlin.run {
                val constructor = MilestoneIndex::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            }
            localConstructor.newInstance(
                dataType,
                language,
                priority,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MilestoneIndex?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dataType")
        nullableStringAdapter.toJson(writer, value_.dataType)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("priority")
        // Priority is always written, even when it equals the default 0.
        intAdapter.toJson(writer, value_.priority)
        writer.endObject()
    }
}
