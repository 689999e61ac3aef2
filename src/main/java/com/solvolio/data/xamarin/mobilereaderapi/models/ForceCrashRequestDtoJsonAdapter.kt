/*
 * Converts ForceCrashRequestDto to and from a JSON object with a single optional logMessage
 * string, skipping unknown keys when reading. Whether logMessage appeared is kept in mask0: if it
 * did, the plain constructor runs; if not, a cached reflective constructor applies the property's
 * default.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ForceCrashRequestDtoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ForceCrashRequestDto>() {

    /**
     * Looked up once, on the first read that lacks logMessage; it is volatile so later reads on
     * any thread reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<ForceCrashRequestDto>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("logMessage")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "logMessage")

    override fun toString(): String {
        return StringBuilder(42).append("GeneratedJsonAdapter(").append("ForceCrashRequestDto")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): ForceCrashRequestDto {
        var mask0 = -1
        var logMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    logMessage = nullableStringAdapter.fromJson(reader)
                    // Has the same effect as clearing bit 0 of -1, so the reflective path is not
                    // used for this read.
                    mask0 = 0xffff_fffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next hasNext and
                    // selectName calls would land on the leftover value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xffff_fffe.toInt()) {
            ForceCrashRequestDto(
                    logMessage = logMessage
            )
        } else {
            // Absent properties get their defaults through the synthetic default constructor.
            val constructorRef = this.constructorRef
                    ?: ForceCrashRequestDto::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            constructorRef.newInstance(logMessage, mask0, null)
        }
    }

    /**
     * Always passes logMessage to the string adapter, whether it is null or not; a null DTO itself
     * throws and needs the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: ForceCrashRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("logMessage")
        nullableStringAdapter.toJson(writer, value.logMessage)
        writer.endObject()
    }
}
