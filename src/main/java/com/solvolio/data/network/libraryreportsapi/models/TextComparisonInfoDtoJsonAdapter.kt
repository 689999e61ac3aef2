/*
 * Converts TextComparisonInfoDto to and from a JSON object with the single key "reference".
 * fromJson reads that key through the String adapter and tracks in mask0 whether it appeared. When
 * it did, the plain constructor is used; otherwise a cached reflective constructor applies the
 * property's default, and toJson always writes the one key.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TextComparisonInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TextComparisonInfoDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "reference"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "reference"
    )

    @Volatile
    private var constructorRef: Constructor<TextComparisonInfoDto>? = null

    /**
     * The capacity 43 matches the returned label's length: a 21-character prefix, the 21-character
     * type name and the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("TextComparisonInfoDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): TextComparisonInfoDto {
        var reference: String? = null
        // All bits set at first; reading "reference" clears bit 0. So {} keeps -1 and takes the
        // reflective path, while {"reference":null} reaches 0xfffffffe and the plain constructor.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // Non-reflection call with no optional parameters
            return TextComparisonInfoDto(
                reference = reference
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor
            val localConstructor = constructorRef ?: TextComparisonInfoDto::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            return localConstructor.newInstance(
                reference,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TextComparisonInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.endObject()
    }
}
