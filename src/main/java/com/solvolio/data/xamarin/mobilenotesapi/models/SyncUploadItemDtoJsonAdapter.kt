/*
 * Converts SyncUploadItemDto to and from a JSON object with the keys itemId, success, conflict and
 * error. Each key is read and written through a nullable adapter obtained from the supplied Moshi
 * instance. fromJson records in a bit mask which keys appeared. When all four appeared it calls
 * the four-argument constructor directly; otherwise it uses a cached reflective constructor that
 * receives the mask. toJson writes every key in a fixed order. The options, the adapters and the
 * cached constructor are the state that all calls share.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [SyncUploadItemDto].
 */
class SyncUploadItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SyncUploadItemDto>() {

    /**
     * Index order here must match the when branches in fromJson: selectName returns 0 for itemId
     * up to 3 for error, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "itemId",
        "success",
        "conflict",
        "error",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "itemId")

    private val nullableSyncSuccessDtoAdapter: JsonAdapter<SyncSuccessDto?> =
        moshi.adapter(SyncSuccessDto::class.java, emptySet(), "success")

    private val nullableSyncConflictDtoAdapter: JsonAdapter<SyncConflictDto?> =
        moshi.adapter(SyncConflictDto::class.java, emptySet(), "conflict")

    private val nullableExceptionAdapter: JsonAdapter<Exception?> =
        moshi.adapter(Exception::class.java, emptySet(), "error")

    /**
     * Looked up on first use, which happens only when a key is missing. Concurrent first calls may
     * each look it up, and each stores an equivalent Constructor.
     */
    @Volatile private var constructorRef: Constructor<SyncUploadItemDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SyncUploadItemDto)"

    override fun fromJson(reader: JsonReader): SyncUploadItemDto {
        var itemId: String? = null
        var success: SyncSuccessDto? = null
        var conflict: SyncConflictDto? = null
        var error: Exception? = null
        // Starts with every bit set. Bit n is cleared once key n is read, even when its value is
        // JSON null, so a repeated key clears the same bit again and the later value wins.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    itemId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0001.inv()
                }
                1 -> {
                    success = nullableSyncSuccessDtoAdapter.fromJson(reader)
                    mask = mask and 0x0000_0002.inv()
                }
                2 -> {
                    conflict = nullableSyncConflictDtoAdapter.fromJson(reader)
                    mask = mask and 0x0000_0004.inv()
                }
                3 -> {
                    error = nullableExceptionAdapter.fromJson(reader)
                    mask = mask and 0x0000_0008.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their whole value, whether that value
                    // is nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All four low bits clear means every key was present, giving mask 0xFFFFFFF0. If only
        // itemId and success were read, the mask is 0xFFFFFFFC, and bits 2 and 3 tell the
        // constructor to use its own defaults for conflict and error.
        return if (mask == 0.inv() shl 4) {
            SyncUploadItemDto(
                itemId = itemId,
                success = success,
                conflict = conflict,
                error = error,
            )
        } else {
            val localConstructor = constructorRef
                ?: SyncUploadItemDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    SyncSuccessDto::class.java,
                    SyncConflictDto::class.java,
                    Exception::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            localConstructor.newInstance(itemId, success, conflict, error, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SyncUploadItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, even for null properties. Moshi's JsonWriter drops a null
        // name-value pair unless serializeNulls is on.
        writer.beginObject()
        writer.name("itemId")
        nullableStringAdapter.toJson(writer, value_.itemId)
        writer.name("success")
        nullableSyncSuccessDtoAdapter.toJson(writer, value_.success)
        writer.name("conflict")
        nullableSyncConflictDtoAdapter.toJson(writer, value_.conflict)
        writer.name("error")
        nullableExceptionAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
