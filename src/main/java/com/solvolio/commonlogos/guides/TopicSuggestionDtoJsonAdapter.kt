/*
 * Reads and writes TopicSuggestionDto as a JSON object through Moshi. fromJson matches names
 * against options, reads each value with the shared String adapter and clears one bit in mask0 per
 * field found. If all three fields are present it calls the plain constructor; otherwise it calls
 * the defaults-aware constructor, found by reflection on first use and cached in constructorRef.
 * toJson writes all three fields, whatever their values.
 */
package com.solvolio.commonlogos.guides

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicSuggestionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TopicSuggestionDto>() {
    /**
     * The index of each name here is the branch number in fromJson, so the order must match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("matchedTerm", "primaryLabel", "topic")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "matchedTerm")

    /**
     * Volatile so a constructor stored by one thread is seen by others; concurrent first calls may
     * each look it up, and any result can be used.
     */
    @Volatile
    private var constructorRef: Constructor<TopicSuggestionDto>? = null

    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("TopicSuggestionDto").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): TopicSuggestionDto {
        reader.beginObject()
        // Bits still set mark properties that were absent and take their defaults
        var mask0 = -1
        var matchedTerm: String? = null
        var primaryLabel: String? = null
        var topic: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    matchedTerm = stringAdapter.fromJson(reader)
                    // An explicit JSON null is an error rather than a trigger for the default.
                    if (matchedTerm == null) {
                        throw Util.unexpectedNull("matchedTerm", "matchedTerm", reader)
                    } else {
                        // Bit 0 stands for matchedTerm, bit 1 for primaryLabel and bit 2 for
                        // topic.
                        mask0 = mask0 and 1.inv()
                    }
                }
                1 -> {
                    primaryLabel = stringAdapter.fromJson(reader)
                    if (primaryLabel == null) {
                        throw Util.unexpectedNull("primaryLabel", "primaryLabel", reader)
                    } else {
                        mask0 = mask0 and 2.inv()
                    }
                }
                2 -> {
                    topic = stringAdapter.fromJson(reader)
                    if (topic == null) {
                        throw Util.unexpectedNull("topic", "topic", reader)
                    } else {
                        mask0 = mask0 and 4.inv()
                    }
                }
            }
        }
        reader.endObject()
        // mask0 starts with every bit set; clearing bits 0, 1 and 2 leaves -8, so this holds only
        // when all three fields were read. With only topic present, -1 and not 4 gives -5 and the
        // reflective path runs.
        if (mask0 == -8) {
            // All three variables are non-null here, since each bit is cleared only after a
            // non-null read.
            return TopicSuggestionDto(matchedTerm as String, primaryLabel as String, topic as String)
        } else {
            var localConstructor: Constructor<TopicSuggestionDto>? = this.constructorRef
            if (localConstructor == null) {
                // Looks up the Kotlin defaults constructor: three strings, the mask int, and a
                // trailing marker parameter.
                localConstructor = TopicSuggestionDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            val constructor: Constructor<TopicSuggestionDto> = localConstructor
            // Set bits in the mask make those parameters use their declared defaults; with -5,
            // matchedTerm and primaryLabel take defaults while topic keeps the value read. The
            // marker argument is passed as null.
            return constructor.newInstance(matchedTerm, primaryLabel, topic, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopicSuggestionDto?): Unit {
        if (value_ == null) {
            // A null value is refused here; wrapping the adapter with nullSafe() handles null
            // before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are always written in the same order as the names in options.
        writer.beginObject()
        writer.name("matchedTerm")
        stringAdapter.toJson(writer, value_.matchedTerm)
        writer.name("primaryLabel")
        stringAdapter.toJson(writer, value_.primaryLabel)
        writer.name("topic")
        stringAdapter.toJson(writer, value_.topic)
        writer.endObject()
    }
}
