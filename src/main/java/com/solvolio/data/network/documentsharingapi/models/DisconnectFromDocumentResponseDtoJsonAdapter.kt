package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DisconnectFromDocumentResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DisconnectFromDocumentResponseDto>() {
    @Volatile
    private var constructorRef: Constructor<DisconnectFromDocumentResponseDto>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("copyDocumentId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "copyDocumentId")

    override fun toString(): String = "GeneratedJsonAdapter(DisconnectFromDocumentResponseDto)"

    override fun fromJson(reader: JsonReader): DisconnectFromDocumentResponseDto {
        var copyDocumentId: String? = null
        // Bit 0 stands for copyDocumentId, the only parameter, which has a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present key clears bit 0, even when its value is JSON null.
                    copyDocumentId = nullableStringAdapter.fromJson(reader)
                    // Mark this field as found in the input.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped, so extra service fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} leaves mask0 at -1, while {"copyDocumentId":null} gives 0xfffffffe and takes
        // the primary constructor.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with default values were set, so we can use the primary
            // constructor.

            return DisconnectFromDocumentResponseDto(copyDocumentId)
        } else {
            // Reflectively invoke the synthetic defaults constructor, which will set up default values
            // for any missing properties.

            // Lazily look up the synthetic constructor. This lookup will only occur for classes
            // that have absent properties with default values, which means the synthetic constructor
            // will always be present.
            var localConstructor: Constructor<DisconnectFromDocumentResponseDto>? = this.constructorRef
            // Looked up once and cached in the volatile field; a concurrent first call only
            // repeats the lookup.
            if (localConstructor == null) {
                @Suppress("UNCHECKED_CAST")
                localConstructor =
                    DisconnectFromDocumentResponseDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            }
            // The synthetic constructor reads bit 0 to substitute the default; the trailing null
            // fills the marker slot.
            return localConstructor.newInstance(
                copyDocumentId,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DisconnectFromDocumentResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("copyDocumentId")
        nullableStringAdapter.toJson(writer, value_.copyDocumentId)
        writer.endObject()
    }
}
