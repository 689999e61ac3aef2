/*
 * Converts ImageMetadataDto to and from a JSON object keyed assetId and attributionRichText, and
 * one nullable String adapter from the given Moshi handles both values. fromJson marks in a bit
 * mask which keys it saw. When both keys appeared it calls the primary constructor; otherwise it
 * calls a reflectively found constructor that supplies the class's defaults for the missing ones,
 * cached in constructorRef after the first lookup. toJson writes both properties in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ImageMetadataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ImageMetadataDto>() {
    /**
     * The order of names sets the index selectName returns, so it must match fromJson's branches
     * and mask bits: assetId is 0 and clears bit value 1, attributionRichText is 1 and clears 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("assetId",
            "attributionRichText")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "assetId")

    @Volatile
    private var constructorRef: Constructor<ImageMetadataDto>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ImageMetadataDto").append(')') }

    override fun fromJson(reader: JsonReader): ImageMetadataDto {
        var assetId: String? = null
        var attributionRichText: String? = null
        // All bits start set, and each recognized key clears its own bit, even when its value is
        // JSON null; a repeated key keeps the last value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    assetId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    attributionRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -4, with both low bits cleared; if only assetId arrives, mask0 is -2, so
        // attributionRichText takes its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ImageMetadataDto(
                assetId,
                attributionRichText
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ImageMetadataDto> = this.constructorRef ?:
                    ImageMetadataDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                assetId,
                attributionRichText,
                mask0,
                null
            )
        }
    }

    /**
     * Both keys are written even for null values, which go to the String adapter as null.
     */
    override fun toJson(writer: JsonWriter, `value_`: ImageMetadataDto?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assetId")
        nullableStringAdapter.toJson(writer, `value_`.assetId)

        writer.name("attributionRichText")
        nullableStringAdapter.toJson(writer, `value_`.attributionRichText)

        writer.endObject()
    }
}
