/*
 * Reads and writes GetResultsFactbookSearchResultsComponentInteropRequestDto as a JSON object with
 * "searchId" and "next", using String adapters from the given Moshi. fromJson records in mask0
 * whether "next" appeared. If it did, fromJson builds the object directly; if not, it uses the
 * cached Kotlin defaults constructor. toJson writes both names in order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetResultsFactbookSearchResultsComponentInteropRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetResultsFactbookSearchResultsComponentInteropRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("searchId", "next")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "searchId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "next")

    /**
     * Filled on the first reflective call and reused on later calls.
     */
    @Volatile
    private var constructorRef:
            Constructor<GetResultsFactbookSearchResultsComponentInteropRequestDto>? = null

    override fun fromJson(reader: JsonReader):
            GetResultsFactbookSearchResultsComponentInteropRequestDto {
        var searchId: String? = null
        var next: String? = null
        // Only bit 1, for next, is ever cleared; bit 0 stays set because searchId has no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Property is non-null in both the source and target types,
                    // so if the incoming value is null, we throw
                    searchId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("searchId", "searchId", reader)
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"searchId":"a","next":"b"} clears bit 1, giving 0xfffffffd, and takes this
        // branch. {"searchId":"a"} leaves mask0 at -1 and takes the reflective branch, where next
        // gets its default of null. In both branches a missing searchId throws.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetResultsFactbookSearchResultsComponentInteropRequestDto(
                searchId = searchId ?: throw Util.missingProperty("searchId", "searchId", reader),
                next = next
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            GetResultsFactbookSearchResultsComponentInteropRequestDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Arguments follow the defaults constructor's shape: searchId, next, the mask, then a
            // null marker.
            return localConstructor.newInstance(
                searchId ?: throw Util.missingProperty("searchId", "searchId", reader),
                next,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter,
            value_: GetResultsFactbookSearchResultsComponentInteropRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both names are always emitted; a null next is written or dropped according to the
        // writer's serializeNulls setting.
        writer.name("searchId")
        stringAdapter.toJson(writer, value_.searchId)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }

    override fun toString(): String = buildString(79) {
        append("GeneratedJsonAdapter(").append("GetResultsFactbookSearchResultsComponentInteropRequestDto").append(')')
    }
}
