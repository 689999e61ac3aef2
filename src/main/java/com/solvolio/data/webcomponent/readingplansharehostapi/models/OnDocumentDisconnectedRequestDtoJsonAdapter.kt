/*
 * Reads and writes OnDocumentDisconnectedRequestDto as a JSON object with one optional key,
 * copiedDocumentId, through Moshi's streaming API. fromJson records in bit 0 of mask0 whether that
 * key appeared and ignores every other key. When the key appeared, the primary constructor is
 * called. When it did not, the synthetic defaults constructor is looked up once, kept in
 * constructorRef and called with the mask, so the property falls back to its default.
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "EnumEntryName",
    "RemoveRedundantQualifierName",
    "UnusedImport"
)
internal class OnDocumentDisconnectedRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OnDocumentDisconnectedRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("copiedDocumentId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "copiedDocumentId")

    @Volatile
    private var constructorRef: Constructor<OnDocumentDisconnectedRequestDto>? = null

    public override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("OnDocumentDisconnectedRequestDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): OnDocumentDisconnectedRequestDto {
        var copiedDocumentId: String? = null
        // -1 marks every property as absent; reading copiedDocumentId clears bit 0, giving -2.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    copiedDocumentId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Skipping the name and then the value discards an unknown pair, including
                    // nested objects or arrays, without failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return OnDocumentDisconnectedRequestDto(
                copiedDocumentId = copiedDocumentId
            )
        }
        // The signature is the property's String, then the int mask, then
        // DefaultConstructorMarker, in that order.
        val localConstructor: Constructor<OnDocumentDisconnectedRequestDto> =
            this.constructorRef ?:
                OnDocumentDisconnectedRequestDto::class.java.getDeclaredConstructor(
                    java.lang.String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            copiedDocumentId,
            mask0,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: OnDocumentDisconnectedRequestDto?):
        Unit {
        // Writing null throws here; callers that need a JSON null wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("copiedDocumentId")
        nullableStringAdapter.toJson(writer, value_.copiedDocumentId)
        writer.endObject()
    }
}
