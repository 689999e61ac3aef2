/*
 * Reads and writes ReportKeyDto as a JSON object with a single "reportId" string key, skipping any
 * other key. When the key is missing, reading goes through the class's reflective defaults
 * constructor, so reportId takes its declared default of null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportKeyDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReportKeyDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reportId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "reportId")

    @Volatile
    private var constructorRef: Constructor<ReportKeyDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ReportKeyDto"})"

    override fun fromJson(reader: JsonReader): ReportKeyDto {
        var reportId: String? = null
        // Bit 0 stays set while reportId has not appeared in the input. Reading the key clears it,
        // even when the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    reportId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, the value after reportId was read, so the plain
        // constructor is enough.
        if (mask0 == 0xfffffffe.toInt()) {
            return ReportKeyDto(
                reportId = reportId
            )
        } else {
            val localConstructor: Constructor<ReportKeyDto> =
                this.constructorRef ?:
                    ReportKeyDto::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot, and mask0 of -1 tells the
            // constructor to apply the default.
            return localConstructor.newInstance(reportId, mask0, null)
        }
    }

    /**
     * A null object throws. A null reportId is passed to the string adapter, so the writer's own
     * null handling decides the output.
     */
    override fun toJson(writer: JsonWriter, value_: ReportKeyDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reportId")
        nullableStringAdapter.toJson(writer, value_.reportId)
        writer.endObject()
    }
}
