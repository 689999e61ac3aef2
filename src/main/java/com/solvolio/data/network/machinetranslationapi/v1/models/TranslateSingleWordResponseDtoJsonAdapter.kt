/*
 * Converts TranslateSingleWordResponseDto to and from JSON objects with Moshi. fromJson reads keys
 * in any order and matches each one against options. It hands each value to an adapter that was
 * fetched from the Moshi instance at construction, and it clears one bit of a mask for each
 * recognised key. If all seven keys were seen, it calls the primary constructor directly;
 * otherwise it calls the Kotlin default-arguments constructor through reflection and caches it in
 * constructorRef. toJson writes all seven keys in a fixed order.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TranslateSingleWordResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TranslateSingleWordResponseDto>() {
    /**
     * Positions in this list are the indexes that selectName returns, so the when branches in
     * fromJson and the bits they clear depend on this order; reordering or inserting a name means
     * updating both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sourceLanguage",
        "targetLanguage", "userUsagePercent", "userUsageDaysRemaining", "provider",
        "translationRichText", "error")

    /**
     * Shared by sourceLanguage, targetLanguage and translationRichText, for both reading and
     * writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "sourceLanguage")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "userUsagePercent")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "userUsageDaysRemaining")

    private val nullableProviderAttributionDtoAdapter:
            JsonAdapter<ProviderAttributionDto?> =
        moshi.adapter(ProviderAttributionDto::class.java, emptySet(), "provider")

    private val nullableErrorDataDtoAdapter: JsonAdapter<ErrorDataDto?> =
        moshi.adapter(ErrorDataDto::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<TranslateSingleWordResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "TranslateSingleWordResponseDto)"

    override fun fromJson(reader: JsonReader): TranslateSingleWordResponseDto {
        var sourceLanguage: String? = null
        var targetLanguage: String? = null
        var userUsagePercent: Double? = null
        var userUsageDaysRemaining: Int? = null
        var provider: ProviderAttributionDto? = null
        var translationRichText: String? = null
        var error: ErrorDataDto? = null
        // Starts with all 32 bits set, and key index n clears bit n, so any bit still set in the
        // low seven marks a property to be left at its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are consumed along with their whole value, so the reader
                    // stays positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here still clears the bit, so the property is null as an
                    // explicit value rather than by default.
                    sourceLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    targetLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    userUsagePercent = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    userUsageDaysRemaining = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    provider = nullableProviderAttributionDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    translationRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    error = nullableErrorDataDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is the mask with exactly the low seven bits cleared, meaning every key
        // appeared. Example: a body holding only sourceLanguage and error gives -1 and 0xfffffffe
        // and 0xffffffbf = 0xffffffbe, which takes the reflective branch.
        if (mask0 == 0xffffff80.toInt()) {
            return TranslateSingleWordResponseDto(
                sourceLanguage = sourceLanguage,
                targetLanguage = targetLanguage,
                userUsagePercent = userUsagePercent,
                userUsageDaysRemaining = userUsageDaysRemaining,
                provider = provider,
                translationRichText = translationRichText,
                error = error
            )
        } else {
            // The looked-up constructor takes the seven properties, then an Int whose set bits say
            // which parameters get their default value, then a marker parameter that is passed
            // null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TranslateSingleWordResponseDto> =
                this.constructorRef ?: TranslateSingleWordResponseDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        Double::class.javaObjectType, Int::class.javaObjectType, ProviderAttributionDto::class.java,
                        String::class.java, ErrorDataDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Cached so the reflective lookup runs once per adapter instance rather
                        // than on every partial body.
                        this.constructorRef = it }
            // Missing keys keep their bit set in mask0, so those properties take their declared
            // default, which is null for all seven.
            return localConstructor.newInstance(
                sourceLanguage,
                targetLanguage,
                userUsagePercent,
                userUsageDaysRemaining,
                provider,
                translationRichText,
                error,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TranslateSingleWordResponseDto?) {
        // Only non-null values are accepted; a caller that may pass null needs the nullSafe
        // wrapper the message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven names are written on every call, in the same order as options; null property
        // values are passed to the nullable adapters rather than skipped here.
        writer.beginObject()
        writer.name("sourceLanguage")
        nullableStringAdapter.toJson(writer, value_.sourceLanguage)
        writer.name("targetLanguage")
        nullableStringAdapter.toJson(writer, value_.targetLanguage)
        writer.name("userUsagePercent")
        nullableDoubleAdapter.toJson(writer, value_.userUsagePercent)
        writer.name("userUsageDaysRemaining")
        nullableIntAdapter.toJson(writer, value_.userUsageDaysRemaining)
        writer.name("provider")
        nullableProviderAttributionDtoAdapter.toJson(writer, value_.provider)
        writer.name("translationRichText")
        nullableStringAdapter.toJson(writer, value_.translationRichText)
        writer.name("error")
        nullableErrorDataDtoAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
