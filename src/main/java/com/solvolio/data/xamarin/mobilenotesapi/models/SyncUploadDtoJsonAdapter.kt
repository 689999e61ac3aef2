/*
 * Converts SyncUploadDto to and from a JSON object with the keys uploadId and items, where items
 * is a list read and written by a nested list adapter. fromJson skips unknown keys and tracks the
 * keys it saw in a two-bit mask. When either key was missing, it builds the object through a
 * reflectively found defaults constructor that is cached after the first lookup.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SyncUploadDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SyncUploadDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uploadId", "items")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "uploadId")

    private val nullableListOfSyncUploadItemDtoAdapter: JsonAdapter<List<SyncUploadItemDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SyncUploadItemDto::class.java), emptySet(), "items")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("SyncUploadDto").append(')') }

    override fun fromJson(reader: JsonReader): SyncUploadDto? {
        var uploadId: String? = null
        var items: List<SyncUploadItemDto>? = null
        // Bit 1 is cleared when uploadId is read and bit 2 when items is read. A set bit marks a
        // field left to its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uploadId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    items = nullableListOfSyncUploadItemDtoAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both low bits are cleared. For example, JSON with only items gives -1 & ~2 =
        // -3, so uploadId takes its default through the reflective constructor.
        return if (mask == -4) {
            SyncUploadDto(
                    uploadId = uploadId,
                    items = items
            )
        } else {
            // The lookup result is stored in constructorRef, so reflection runs only until the
            // first lookup completes.
            val localConstructor: Constructor<SyncUploadDto> =
                    this.constructorRef ?:
                    SyncUploadDto::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            localConstructor.newInstance(uploadId, items, mask, null)
        }
    }

    /**
     * Throws on null rather than writing JSON null. Both keys are written in declaration order,
     * uploadId and then items.
     */
    override fun toJson(writer: JsonWriter, value_: SyncUploadDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uploadId")
        nullableStringAdapter.toJson(writer, value_.uploadId)
        writer.name("items")
        nullableListOfSyncUploadItemDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<SyncUploadDto>? = null
}
