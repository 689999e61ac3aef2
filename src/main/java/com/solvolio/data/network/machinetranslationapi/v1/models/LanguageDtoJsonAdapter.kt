/*
 * Converts LanguageDto to and from a JSON object with the keys "sourceLanguage" and "targets",
 * passing each value to an adapter taken from the given Moshi instance. fromJson records in a bit
 * mask which keys it saw. When both keys were present it calls the constructor directly. Otherwise
 * it calls Kotlin's default-argument constructor through reflection and caches that constructor in
 * constructorRef for later calls. toJson writes both keys in a fixed order.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LanguageDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LanguageDto>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("sourceLanguage", "targets")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "sourceLanguage")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "targets")

    @Volatile
    private var constructorRef: Constructor<LanguageDto>? = null

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("LanguageDto").append(')') }

    override fun fromJson(reader: JsonReader): LanguageDto {
        var sourceLanguage: String? = null
        var targetLanguages: List<String>? = null
        // Each bit starts set, which means "use the default", and reading a key clears its bit, so
        // an empty object leaves -1 and both properties take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values; a repeated known key
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sourceLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    targetLanguages = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives -1 and 0xfffffffe and 0xfffffffd, which is 0xfffffffc, so every
        // property came from the JSON and no default is needed.
        if (mask0 == 0xfffffffc.toInt()) {
            return LanguageDto(
                    sourceLanguage, targetLanguages)
        } else {
            val localConstructor: Constructor<LanguageDto> =
                constructorRef ?:
                LanguageDto::class.java.getDeclaredConstructor(String::class.java,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
                }
            // The mask tells the constructor which defaults apply; the trailing null fills its
            // marker parameter.
            return localConstructor.newInstance(sourceLanguage, targetLanguages, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LanguageDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourceLanguage")
        nullableStringAdapter.toJson(writer, value_.sourceLanguage)
        writer.name("targets")
        nullableListOfStringAdapter.toJson(writer, value_.targets)
        writer.endObject()
    }
}
