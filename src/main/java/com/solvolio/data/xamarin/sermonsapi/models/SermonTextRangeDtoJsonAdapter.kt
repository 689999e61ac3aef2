/*
 * Reads and writes SermonTextRangeDto as a JSON object with keys saved and position, both through
 * one nullable string adapter. Reading tracks seen keys in a bit mask. It then picks between the
 * plain constructor and a cached defaults constructor.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SermonTextRangeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SermonTextRangeDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "saved",
        "position"
    )

    /**
     * One adapter serves both properties because both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "saved"
    )

    /**
     * Volatile so that a constructor cached during one thread's read is seen by later reads on
     * other threads.
     */
    @Volatile
    private var constructorRef: Constructor<SermonTextRangeDto>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter").append('(').append("SermonTextRangeDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SermonTextRangeDto {
        var saved: String? = null
        var position: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their entire value, so extra fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    saved = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    position = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // Clearing bits 1 and 2 from -1 gives -4, so both keys appeared. If only saved was read,
        // mask0 is -2 and position takes its null default through the reflective constructor.
        if (mask0 == -4) {
            return SermonTextRangeDto(
                saved,
                position,
            )
        } else {
            val localConstructor = constructorRef
                ?: SermonTextRangeDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            // The final null fills the constructor's marker parameter.
            return localConstructor.newInstance(
                saved,
                position,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SermonTextRangeDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("saved")
        nullableStringAdapter.toJson(writer, value.saved)
        writer.name("position")
        nullableStringAdapter.toJson(writer, value.position)
        writer.endObject()
    }
}
