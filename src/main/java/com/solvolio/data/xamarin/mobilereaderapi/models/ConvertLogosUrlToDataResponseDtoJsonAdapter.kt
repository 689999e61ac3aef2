/*
 * Converts ConvertLogosUrlToDataResponseDto to and from a JSON object with optional "data" and
 * "urlKind" keys, and hands each value to a nullable adapter obtained from Moshi. fromJson records
 * in a bitmask which keys were present. When both were present, it calls the primary constructor.
 * Otherwise it calls Kotlin's default-arguments constructor through reflection and passes the
 * mask, so absent properties take their declared defaults. That reflective constructor is looked
 * up once and cached in a shared volatile field.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConvertLogosUrlToDataResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConvertLogosUrlToDataResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "urlKind")

    private val nullableLogosUrlDataDtoAdapter: JsonAdapter<LogosUrlDataDto?> =
        moshi.adapter(LogosUrlDataDto::class.java, emptySet(), "data")

    private val nullableLogosUrlKindAdapter: JsonAdapter<LogosUrlKind?> =
        moshi.adapter(LogosUrlKind::class.java, emptySet(), "urlKind")

    /**
     * Volatile so that a constructor stored by one thread is seen by the others; two threads may
     * both look it up and store equal results.
     */
    @Volatile
    private var constructorRef: Constructor<ConvertLogosUrlToDataResponseDto>? = null

    override fun fromJson(reader: JsonReader): ConvertLogosUrlToDataResponseDto {
        var data: LogosUrlDataDto? = null
        var urlKind: LogosUrlKind? = null
        // Each cleared bit marks a property read from JSON; the rest take their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableLogosUrlDataDtoAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    urlKind = nullableLogosUrlKindAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing both bits from -1 (all ones) leaves ...11111100, which is -4. For example, JSON
        // with only "data" ends with mask -2, and its bit 1, still set, tells the constructor to
        // default urlKind.
        if (mask == -4) {
            return ConvertLogosUrlToDataResponseDto(
                data = data,
                urlKind = urlKind
            )
        } else {
            val localConstructor = constructorRef ?: ConvertLogosUrlToDataResponseDto::class.java.getDeclaredConstructor(
                LogosUrlDataDto::class.java,
                LogosUrlKind::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(
                data,
                urlKind,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConvertLogosUrlToDataResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // Both keys are written each time, null values included, and a null is left to the
        // delegate adapter and the writer's null handling.
        nullableLogosUrlDataDtoAdapter.toJson(writer, value_.data)
        writer.name("urlKind")
        nullableLogosUrlKindAdapter.toJson(writer, value_.urlKind)
        writer.endObject()
    }

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("ConvertLogosUrlToDataResponseDto")
        append(')')
    }
}
