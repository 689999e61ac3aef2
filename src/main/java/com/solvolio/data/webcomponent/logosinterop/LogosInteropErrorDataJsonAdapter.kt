/*
 * Converts LogosInteropErrorData to and from a JSON object with the keys name, message and status.
 * fromJson reads the keys in any order into locals and keeps a bit mask of whether status
 * appeared. It then builds the object either with the plain constructor or with the class's
 * synthetic default-argument constructor, which is looked up by reflection and cached in
 * constructorRef. toJson writes the three keys in a fixed order.
 */
package com.solvolio.data.webcomponent.logosinterop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LogosInteropErrorDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogosInteropErrorData?>() {
    /**
     * Key order fixes the indices selectName returns: name 0, message 1, status 2, and -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "message", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val logosInteropErrorStatusAdapter: JsonAdapter<LogosInteropErrorStatus> =
            moshi.adapter(LogosInteropErrorStatus::class.java, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<LogosInteropErrorData>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("LogosInteropErrorData").append(')')
    }

    override fun fromJson(reader: JsonReader): LogosInteropErrorData? = reader.run {
        var name: String? = null
        var message: String? = null
        var status: LogosInteropErrorStatus? = null
        // Starting with every bit set means every defaulted parameter is absent; bit 2 (0x4)
        // stands for status.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a key that is present throws unexpectedNull here, while a
                    // key that never appears is reported later as missingProperty.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                }
                2 -> {
                    status = logosInteropErrorStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    // Clearing bit 2 marks status as supplied: -1 and inv(0x4) gives 0xFFFFFFFB.
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("KotlinConstantConditions")
        when (mask0) {
            // Status was read, so the plain constructor takes every value; the cast holds because
            // a null status already threw while reading.
            0xFFFFFFFB.toInt() -> {
                LogosInteropErrorData(
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    message = message ?: throw Util.missingProperty("message", "message", reader),
                    status = status as LogosInteropErrorStatus
                )
            }
            else -> {
                // Status was absent, so mask -1 reaches the synthetic constructor, which fills
                // status from its declared default; concurrent first calls may each look the
                // constructor up, and the last write is kept.
                val localConstructorRef = this@LogosInteropErrorDataJsonAdapter.constructorRef
                    ?: LogosInteropErrorData::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, LogosInteropErrorStatus::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this@LogosInteropErrorDataJsonAdapter.constructorRef = it
                        }
                localConstructorRef.newInstance(name ?: throw Util.missingProperty("name", "name", reader),
                    message ?: throw Util.missingProperty("message", "message", reader), status,
                    mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: LogosInteropErrorData?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
                writer.name("name")
                stringAdapter.toJson(writer, value_.name)
                writer.name("message")
                stringAdapter.toJson(writer, value_.message)
                writer.name("status")
                logosInteropErrorStatusAdapter.toJson(writer, value_.status)
            endObject()
        }
    }
}
