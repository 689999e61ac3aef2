/*
 * Reads and writes GetCitationFormatsRequestDto as a JSON object with a single language field.
 * fromJson records in a bit mask whether language appeared. If it did, the primary constructor is
 * called. If not, the cached defaults constructor is called and supplies the default. toJson
 * always writes the language name and delegates the value to the string adapter.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetCitationFormatsRequestDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<GetCitationFormatsRequestDto>() {
    /**
     * Position 0 in this list maps to the branch 0 below; any other name makes selectName return
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("language")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "language")

    @Volatile
    private var constructorRef: Constructor<GetCitationFormatsRequestDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "GetCitationFormatsRequestDto" + ")"

    override fun fromJson(reader: JsonReader): GetCitationFormatsRequestDto {
        var language: String? = null
        // Every bit starts set; clearing bit 0 records that language was present in the input.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    // Unknown members are discarded together with their values, so extra server
                    // fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"language":"en"}, the mask becomes 0xfffffffe and the plain constructor is used.
        // For {}, it stays -1, so the reflective path passes that mask and the constructor
        // defaults language.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetCitationFormatsRequestDto(
                language 
            )
        } else {
            // The constructor is found by reflection once and kept in the volatile field for later
            // calls.
            val localConstructor: Constructor<GetCitationFormatsRequestDto> =
                this.constructorRef ?: 
                GetCitationFormatsRequestDto::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                language,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws here; use nullSafe() to write null values.
     */
    override fun toJson(writer: JsonWriter, value_: GetCitationFormatsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
