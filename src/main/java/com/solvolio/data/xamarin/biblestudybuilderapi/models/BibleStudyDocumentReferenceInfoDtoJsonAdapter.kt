/*
 * Converts BibleStudyDocumentReferenceInfoDto to and from JSON with Moshi. fromJson matches names
 * by index, fills the three properties and clears one mask bit per property found. If every
 * property was present it calls the primary constructor. Otherwise it calls the reflected
 * default-argument constructor, which is cached after first use. toJson writes the two strings and
 * the list in fixed order.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BibleStudyDocumentReferenceInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BibleStudyDocumentReferenceInfoDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "documentId",
        "title",
        "references",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "documentId",
    )

    /**
     * Types.newParameterizedType builds the List<String> type, so Moshi resolves an adapter that
     * reads each element as a string.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java,
        ),
        emptySet(),
        "references",
    )

    @Volatile
    private var constructorRef: Constructor<BibleStudyDocumentReferenceInfoDto>? = null

    /**
     * 56 is the exact length of GeneratedJsonAdapter(BibleStudyDocumentReferenceInfoDto): 21 + 34
     * + 1.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("BibleStudyDocumentReferenceInfoDto").append(')')
    }

    override fun fromJson(reader: JsonReader): BibleStudyDocumentReferenceInfoDto {
        reader.beginObject()
        var documentId: String? = null
        var title: String? = null
        var references: List<String>? = null
        // All bits start set, and a property's bit is cleared once its name is read, even if the
        // JSON value is null.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    documentId = nullableStringAdapter.fromJson(reader)
                    // Each constant is -1 with one bit cleared: 0xfffffffe clears bit 0,
                    // 0xfffffffd clears bit 1 and 0xfffffffb clears bit 2.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    references = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Example: an object holding only documentId leaves the mask at 0xfffffffe, so bits 1 and
        // 2 stay set and title and references take their defaults below.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters are already set — use the fast path.
            return BibleStudyDocumentReferenceInfoDto(
                documentId = documentId,
                title = title,
                references = references,
            )
        } else {
            // At least one parameter is not set, fallback to the constructor
            val localConstructor: Constructor<BibleStudyDocumentReferenceInfoDto> =
                this.constructorRef ?:
                BibleStudyDocumentReferenceInfoDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The mask marks which arguments the synthetic constructor replaces with defaults; the
            // final null fills its marker parameter.
            return localConstructor.newInstance(
                documentId,
                title,
                references,
                mask,
                null,
            )
        }
    }

    /**
     * Throws on a null DTO; every property name is written in fixed order even when its value is
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: BibleStudyDocumentReferenceInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        nullableStringAdapter.toJson(writer, value_.documentId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("references")
        nullableListOfStringAdapter.toJson(writer, value_.references)
        writer.endObject()
    }
}
