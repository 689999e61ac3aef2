/*
 * Converts DisconnectFromDocumentRequestDto to and from a JSON object with the keys documentId and
 * copy. fromJson records each known key as it arrives, fails on a null documentId and skips
 * unknown names. Once the object ends, it picks a constructor. If copy was present, it calls the
 * primary constructor. Otherwise it passes a bitmask to the reflective defaults constructor, so
 * copy takes its declared default. That constructor is looked up once and cached in a volatile
 * field for later calls.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DisconnectFromDocumentRequestDtoJsonAdapter(
    moshi: Moshi,
    ) : JsonAdapter<DisconnectFromDocumentRequestDto>() {
    @Volatile
    private var constructorRef: Constructor<DisconnectFromDocumentRequestDto>? =
        null

    private val options: JsonReader.Options = JsonReader.Options.of("documentId", "copy")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(), "documentId"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            kotlin.collections.emptySet<Annotation>(), "copy"
        )

    override fun toString(): String = "GeneratedJsonAdapter(DisconnectFromDocumentRequestDto)"

    override fun fromJson(reader: JsonReader): DisconnectFromDocumentRequestDto {
        var documentId: String? = null
        var copy: Boolean? = null
        // A set bit i means parameter i was not seen and should take its default, so starting at
        // -1 marks every parameter as absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { documentId = stringAdapter.fromJson(reader)
                    // A JSON null for documentId fails here straight away, while a missing key is
                    // only caught after the object ends.
                    if (documentId == null) {
                        throw Util.unexpectedNull("documentId",
                            "documentId", reader)
                    }
                }
                1 -> {
                    copy = nullableBooleanAdapter.fromJson(reader)
                    // Clearing bit 1 marks copy as supplied even when its JSON value is null: -1
                    // and 0xfffffffd gives 0xfffffffd.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The values are equal only when copy was seen, because bit 0 for documentId is never
        // cleared.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with default values were set, so we can use the primary
            // constructor.

            return DisconnectFromDocumentRequestDto(documentId ?: throw Util.missingProperty("documentId",
                "documentId", reader), copy)
        } else {
            // Reflectively invoke the synthetic defaults constructor, which will set up default values
            // for any missing properties.

            // Lazily look up the synthetic constructor. This lookup will only occur for classes
            // that have absent properties with default values, which means the synthetic constructor
            // will always be present.
            var localConstructor: Constructor<DisconnectFromDocumentRequestDto>? = this.constructorRef
            // Two threads can both find null here and look the constructor up; each stores an
            // equivalent constructor, so the race only repeats the lookup.
            if (localConstructor == null) {
                @Suppress("UNCHECKED_CAST")
                localConstructor =
                    DisconnectFromDocumentRequestDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                        .also { this.constructorRef = it }
            }
            // In this branch mask0 is still -1, so the defaults constructor sets copy to null, and
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
                copy,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter, value_: DisconnectFromDocumentRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.name("copy")
        nullableBooleanAdapter.toJson(writer, value_.copy)
        writer.endObject()
    }
}
