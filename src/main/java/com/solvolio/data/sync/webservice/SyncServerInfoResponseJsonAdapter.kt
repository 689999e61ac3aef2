/*
 * Reads and writes SyncServerInfoResponse as a JSON object with keys "v" and "serverId", passing
 * each value to an adapter obtained from Moshi. fromJson tracks which keys appeared in a bit mask.
 * When both keys appeared it calls the primary constructor; otherwise it calls the reflected
 * defaults constructor, so any missing key takes its declared default.
 */
package com.solvolio.data.sync.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SyncServerInfoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SyncServerInfoResponse>() {
    /**
     * selectName below returns these indices: 0 for "v", 1 for "serverId", and -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "v",
        "serverId",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "version",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "serverId",
    )

    @Volatile
    private var constructorRef: Constructor<SyncServerInfoResponse>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SyncServerInfoResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SyncServerInfoResponse {
        var version: Int = 0
        var serverId: String? = null
        // Each set bit means "use the default": bit 0 is version and bit 1 is serverId, and
        // reading a key clears its bit.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for "v" throws because version is a non-null Int; a missing "v"
                    // does not throw.
                    version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "version",
                        "v",
                        reader,
                    )
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    serverId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared. For example, {"serverId":"a"} leaves
        // 0xfffffffd, so version gets CurrentVersion.
        if (mask == 0xfffffffc.toInt()) {
            return SyncServerInfoResponse(
                version = version,
                serverId = serverId,
            )
        } else {
            val localConstructor: Constructor<SyncServerInfoResponse> =
                this.constructorRef ?: SyncServerInfoResponse::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                version,
                serverId,
                mask,
                null,
            )
        }
    }

    /**
     * Both keys are written every time; whether a null serverId appears depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SyncServerInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("v")
        intAdapter.toJson(writer, value_.version)
        writer.name("serverId")
        nullableStringAdapter.toJson(writer, value_.serverId)
        writer.endObject()
    }
}
