/*
 * Converts LogosInteropMessage to and from a JSON object with the keys id, kind, name and data.
 * fromJson collects the keys in any order, skips unknown ones, and tracks in a bit mask whether
 * data was present. If data is absent, the object is built through a reflective constructor,
 * cached after first use, that applies the class default. id, kind and name are required and
 * non-null, while data may be null. toJson writes the keys in a fixed order.
 */
package com.solvolio.data.webcomponent.logosinterop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LogosInteropMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogosInteropMessage?>() {
    /**
     * Indices from selectName follow this order: id 0, kind 1, name 2, data 3; -1 is any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "kind", "name", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val logosInteropKindAdapter: JsonAdapter<LogosInteropKind> =
            moshi.adapter(LogosInteropKind::class.java, emptySet(), "kind")

    /**
     * Unlike stringAdapter, this adapter accepts a JSON null, so "data": null is stored rather
     * than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<LogosInteropMessage>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("LogosInteropMessage").append(')')
    }

    override fun fromJson(reader: JsonReader): LogosInteropMessage? = reader.run {
        var id: String? = null
        var kind: LogosInteropKind? = null
        var name: String? = null
        var data: String? = null
        // Bit 3 (0x8) stands for data; every bit set means it has not been supplied.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    kind = logosInteropKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> {
                    data = nullableStringAdapter.fromJson(reader)
                    // Marks data as supplied even when its value was null: -1 and 0xFFFFFFF7 gives
                    // 0xFFFFFFF7.
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        when (mask0) {
            // Data was present, so the plain constructor is used; a missing id, kind or name still
            // throws missingProperty.
            0xFFFFFFF7.toInt() -> {
                LogosInteropMessage(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    data = data
                )
            }
            else -> {
                // Data never appeared, so the synthetic constructor receives mask -1 plus the
                // trailing marker and uses data's declared default.
                val localConstructorRef = this@LogosInteropMessageJsonAdapter.constructorRef
                    ?: LogosInteropMessage::class.java.getDeclaredConstructor(String::class.java,
                        LogosInteropKind::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this@LogosInteropMessageJsonAdapter.constructorRef = it
                        }
                localConstructorRef.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
                    kind ?: throw Util.missingProperty("kind", "kind", reader),
                    name ?: throw Util.missingProperty("name", "name", reader), data, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: LogosInteropMessage?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
                writer.name("id")
                stringAdapter.toJson(writer, value_.id)
                writer.name("kind")
                logosInteropKindAdapter.toJson(writer, value_.kind)
                writer.name("name")
                stringAdapter.toJson(writer, value_.name)
                writer.name("data")
                // A null data is written as a JSON null; whether the key then appears depends on
                // the writer's serializeNulls setting.
                nullableStringAdapter.toJson(writer, value_.data)
            endObject()
        }
    }
}
