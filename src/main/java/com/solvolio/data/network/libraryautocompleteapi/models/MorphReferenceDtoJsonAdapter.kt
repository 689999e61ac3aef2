/*
 * Converts MorphReferenceDto to and from a JSON object with five optional keys. The morphFields
 * list goes to a Moshi-resolved List<MorphFieldDto> adapter, so its element objects are handled by
 * whatever adapter Moshi supplies for MorphFieldDto. The four string keys share one nullable
 * String adapter. fromJson tracks which keys appeared in a bitmask and uses it to choose the plain
 * or the default-argument constructor. toJson writes every key in declaration order.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MorphReferenceDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MorphReferenceDto>() {
    /**
     * A key's position here is its selectName index. Branch n clears bit 1 shl n, so analyzedText
     * uses 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("morphDataType", "partOfSpeechCode",
        "morphFields", "analyzedTextDataType", "analyzedText")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "morphDataType")

    private val nullableListOfMorphFieldDtoAdapter: JsonAdapter<List<MorphFieldDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MorphFieldDto::class.java), emptySet(),
            "morphFields")

    @Volatile
    private var constructorRef: Constructor<MorphReferenceDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "MorphReferenceDto" + ")"

    override fun fromJson(reader: JsonReader): MorphReferenceDto {
        var morphDataType: String? = null
        var partOfSpeechCode: String? = null
        var morphFields: List<MorphFieldDto>? = null
        var analyzedTextDataType: String? = null
        var analyzedText: String? = null
        // With five keys, bits 0 to 4 are the ones tracked. For example, a body holding only
        // analyzedText clears 0x10 and leaves ~16, so the other four properties fall back to their
        // defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { morphDataType = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 1.inv() }
                1 -> { partOfSpeechCode = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 2.inv() }
                // A JSON null gives a null list, while an array is decoded element by element.
                2 -> { morphFields = nullableListOfMorphFieldDtoAdapter.fromJson(reader); mask0 = mask0 and 4.inv() }
                3 -> { analyzedTextDataType = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 8.inv() }
                4 -> { analyzedText = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x10.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // ~31 means all five keys were read, and only then are all arguments passed directly.
        if (mask0 == 31.inv()) {
            return MorphReferenceDto(morphDataType, partOfSpeechCode, morphFields, analyzedTextDataType, analyzedText)
        } else {
            // The parameter types mirror the five properties, followed by the Int mask and the
            // default-constructor marker. Any change to MorphReferenceDto's properties has to be
            // matched here and in the newInstance arguments.
            val localConstructor: Constructor<MorphReferenceDto> = this.constructorRef ?: MorphReferenceDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                morphDataType,
                partOfSpeechCode,
                morphFields,
                analyzedTextDataType,
                analyzedText,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MorphReferenceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("morphDataType")
        nullableStringAdapter.toJson(writer, value_.morphDataType)
        writer.name("partOfSpeechCode")
        nullableStringAdapter.toJson(writer, value_.partOfSpeechCode)
        writer.name("morphFields")
        // Each MorphFieldDto in the list is written as a nested object by the list adapter.
        nullableListOfMorphFieldDtoAdapter.toJson(writer, value_.morphFields)
        writer.name("analyzedTextDataType")
        nullableStringAdapter.toJson(writer, value_.analyzedTextDataType)
        writer.name("analyzedText")
        nullableStringAdapter.toJson(writer, value_.analyzedText)
        writer.endObject()
    }
}
