/*
 * Maps ConvertReferenceToSearchQueryRequestDto to and from a JSON object with optional "reference"
 * and "syntaxVersion" keys, and hands the string and SyntaxVersion values to nullable adapters
 * from Moshi. fromJson tracks the present keys in a bitmask. Unless both keys appeared, it builds
 * the object through Kotlin's default-arguments constructor, found by reflection and cached, so
 * absent properties get their declared defaults.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConvertReferenceToSearchQueryRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConvertReferenceToSearchQueryRequestDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("reference", "syntaxVersion")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "reference")

    private val nullableSyntaxVersionAdapter: JsonAdapter<SyntaxVersion?> =
        moshi.adapter(SyntaxVersion::class.java, emptySet(), "syntaxVersion")

    @Volatile
    private var constructorRef: Constructor<ConvertReferenceToSearchQueryRequestDto>? = null

    override fun fromJson(reader: JsonReader): ConvertReferenceToSearchQueryRequestDto {
        var reference: String? = null
        var syntaxVersion: SyntaxVersion? = null
        // Each cleared bit marks a property read from JSON; the rest take their defaults.
        var mask = -1
        reader.beginObject()
        // Keys may come in any order: selectName gives 0 or 1 by position in options and -1 for
        // any other name, whose name and value are then skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    syntaxVersion = nullableSyntaxVersionAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 were both cleared. For example, an empty object leaves -1, and the
        // reflective call then defaults both properties.
        if (mask == -4) {
            return ConvertReferenceToSearchQueryRequestDto(
                reference = reference,
                syntaxVersion = syntaxVersion
            )
        } else {
            val localConstructor = constructorRef ?: ConvertReferenceToSearchQueryRequestDto::class.java.getDeclaredConstructor(
                String::class.java,
                SyntaxVersion::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter, which keeps the
            // signature of the defaults constructor distinct from the primary one.
            return localConstructor.newInstance(
                reference,
                syntaxVersion,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConvertReferenceToSearchQueryRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("syntaxVersion")
        nullableSyntaxVersionAdapter.toJson(writer, value_.syntaxVersion)
        writer.endObject()
    }

    /**
     * 61 is the exact length of the text built here.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("ConvertReferenceToSearchQueryRequestDto")
        append(')')
    }
}
