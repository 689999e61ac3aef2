/*
 * Moshi adapter that converts ErrorDataDto to and from a JSON object with kind, message and
 * supportsRetry. fromJson reads whichever known names appear and records the ones it saw in a bit
 * mask. It then builds the DTO either through the plain constructor or through the Kotlin
 * default-arguments constructor. toJson writes all three names through the per-field nullable
 * adapters.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorDataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorDataDto>() {

    /**
     * selectName returns the index in this list, so the when branches 0, 1 and 2 depend on this
     * order.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("kind", "message", "supportsRetry")

    private val nullableErrorKindAdapter: JsonAdapter<ErrorKind?> =
            moshi.adapter(ErrorKind::class.java, emptySet(), "kind")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * javaObjectType gives java.lang.Boolean, so a JSON null can be read where a primitive adapter
     * would fail.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "supportsRetry")

    /**
     * Reflective constructor cached after first use; concurrent first calls may each look it up,
     * and either stored result works.
     */
    @Volatile
    private var constructorRef: Constructor<ErrorDataDto>? = null

    /**
     * 34 is the exact length of the text: 21 for the prefix, 12 for ErrorDataDto and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("ErrorDataDto").append(')') }

    override fun fromJson(reader: JsonReader): ErrorDataDto {
        var kind: ErrorKind? = null
        var message: String? = null
        var supportsRetry: Boolean? = null
        // All bits start set. Each field found clears its own bit (kind is bit 0, message bit 1,
        // supportsRetry bit 2), even when its JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    kind = nullableErrorKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    supportsRetry = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three bits were cleared. For example, with only message present the
        // mask is 0xfffffffd, so kind and supportsRetry fall to their defaults through the
        // synthetic constructor.
        if (mask0 == 0xfffffff8.toInt()) {
            return ErrorDataDto(
                    kind, message, supportsRetry)
        } else {
            val localConstructor: Constructor<ErrorDataDto> =
                constructorRef ?:
                ErrorDataDto::class.java.getDeclaredConstructor(ErrorKind::class.java, String::class.java,
                        Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it }
            return localConstructor.newInstance(kind, message, supportsRetry, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ErrorDataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        nullableErrorKindAdapter.toJson(writer, value_.kind)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("supportsRetry")
        nullableBooleanAdapter.toJson(writer, value_.supportsRetry)
        writer.endObject()
    }
}
