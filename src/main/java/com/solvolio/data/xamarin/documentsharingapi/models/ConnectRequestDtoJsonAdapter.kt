/*
 * Converts ConnectRequestDto to and from a JSON object with a single documentId key, reading and
 * writing its value through Moshi's nullable String adapter. While reading, a bitmask records
 * whether the key appeared. That mask picks either the plain constructor or a cached reflective
 * constructor that fills in defaults.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConnectRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConnectRequestDto>() {
    /**
     * selectName returns 0 for documentId and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java,
            emptySet(), "documentId")

    @Volatile
    private var constructorRef: Constructor<ConnectRequestDto>? = null

    override fun toString(): String = StringBuilder(39).apply {
            append("GeneratedJsonAdapter(").append("ConnectRequestDto").append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): ConnectRequestDto {
        var documentId: String? = null
        // All bits start set; bit 0 is cleared once documentId is read, even when its JSON value
        // is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are discarded with their values, so parsing continues at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    documentId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {} leaves mask0 at -1, so the reflective path runs and the still-set bit 0
        // makes the constructor use documentId's default.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ConnectRequestDto(
                documentId = documentId
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ConnectRequestDto> = this.constructorRef ?:
                ConnectRequestDto::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Cached after the first lookup; concurrent readers may each look it up, but they
                // get the same constructor.
                this.constructorRef = it
            }
            localConstructor.newInstance(
                documentId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConnectRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        nullableStringAdapter.toJson(writer, value_.documentId)
        writer.endObject()
    }
}
