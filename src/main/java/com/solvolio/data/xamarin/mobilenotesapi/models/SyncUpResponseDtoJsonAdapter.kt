/*
 * Reads and writes SyncUpResponseDto as a JSON object with the single key uploadId, skipping any
 * other keys on read. A one-bit mask records whether uploadId appeared. That mask decides between
 * the direct constructor and the cached defaults constructor.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SyncUpResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SyncUpResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uploadId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "uploadId")

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("SyncUpResponseDto").append(')') }

    override fun fromJson(reader: JsonReader): SyncUpResponseDto? {
        var uploadId: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uploadId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 1 was cleared, so uploadId appeared, even if its value was null. An object
        // without the key, such as {}, leaves the mask at -1 and goes through the defaults
        // constructor.
        return if (mask == -2) {
            SyncUpResponseDto(
                    uploadId = uploadId
            )
        } else {
            val localConstructor: Constructor<SyncUpResponseDto> =
                    this.constructorRef ?:
                    SyncUpResponseDto::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            localConstructor.newInstance(uploadId, mask, null)
        }
    }

    /**
     * A null value throws instead of writing JSON null. The uploadId name is always written, and
     * whether a null value appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SyncUpResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uploadId")
        nullableStringAdapter.toJson(writer, value_.uploadId)
        writer.endObject()
    }

    /**
     * Volatile, so a constructor cached by one thread is visible to the others. Until it is set,
     * each call may look it up again.
     */
    @Volatile
    private var constructorRef: Constructor<SyncUpResponseDto>? = null
}
