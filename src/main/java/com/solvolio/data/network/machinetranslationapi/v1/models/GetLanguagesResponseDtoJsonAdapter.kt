/*
 * Moshi adapter for GetLanguagesResponseDto that reads and writes a single languages array of
 * LanguageDto. fromJson skips unknown names and uses bit 0 of a mask to note whether languages
 * appeared. It then calls the plain constructor if it did, or otherwise the default-arguments
 * constructor, which leaves languages at its null default.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetLanguagesResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetLanguagesResponseDto>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("languages")

    /**
     * Types.newParameterizedType keeps the LanguageDto element type, which List::class.java alone
     * would lose to erasure.
     */
    private val nullableListOfLanguageDtoAdapter: JsonAdapter<List<LanguageDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LanguageDto::class.java),
            emptySet(), "languages")

    @Volatile
    private var constructorRef: Constructor<GetLanguagesResponseDto>? = null

    /**
     * 45 is 21 characters of prefix, plus 23 for the class name, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("GetLanguagesResponseDto").append(')') }

    override fun fromJson(reader: JsonReader): GetLanguagesResponseDto {
        var languages: List<LanguageDto>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    languages = nullableListOfLanguageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // For example, a body {} leaves mask0 at -1, so the reflective path runs with languages
        // defaulted. A body {"languages":[]} gives 0xfffffffe and the direct call.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetLanguagesResponseDto(
                    languages)
        } else {
            val localConstructor: Constructor<GetLanguagesResponseDto> =
                constructorRef ?:
                GetLanguagesResponseDto::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
                }
            return localConstructor.newInstance(languages, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetLanguagesResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Whether a null languages value is written as null or dropped depends on the writer's
        // serializeNulls setting.
        writer.name("languages")
        nullableListOfLanguageDtoAdapter.toJson(writer, value_.languages)
        writer.endObject()
    }
}
