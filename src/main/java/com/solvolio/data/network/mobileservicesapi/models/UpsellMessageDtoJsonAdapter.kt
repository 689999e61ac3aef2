/*
 * Reads and writes UpsellMessageDto as a JSON object in which shortRichText and marketingInfo are
 * required and longRichText may be null or absent. The nested marketing info is passed to the
 * StoreMarketingInfoDto adapter that Moshi supplies. fromJson records in a bit mask whether
 * longRichText appeared. If it did, the primary constructor is called. If not, a reflective
 * constructor for default arguments is looked up once, cached, and used so the class's own default
 * applies.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UpsellMessageDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpsellMessageDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "shortRichText",
        "longRichText",
        "marketingInfo"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "shortRichText"
    )

    /**
     * This is a separate adapter that accepts JSON null, so longRichText may be null while
     * shortRichText may not.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "longRichText"
    )

    private val storeMarketingInfoDtoAdapter: JsonAdapter<StoreMarketingInfoDto> =
        moshi.adapter(
            StoreMarketingInfoDto::class.java,
            emptySet(), "marketingInfo"
        )

    /**
     * Cached after the first lookup. Volatile makes it visible to other threads, and a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UpsellMessageDto>? = null

    override fun fromJson(reader: JsonReader): UpsellMessageDto {
        var shortRichText: String? = null
        var longRichText: String? = null
        var marketingInfo: StoreMarketingInfoDto? = null
        // All bits set means every defaultable parameter still needs its default. Clearing bit 1,
        // the second parameter longRichText, marks that parameter as supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> shortRichText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "shortRichText", "shortRichText", reader
                )

                1 -> {
                    longRichText = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // kept instead of the default; {"longRichText":null} leaves mask at
                    // 0xfffffffd.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> marketingInfo = storeMarketingInfoDtoAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("marketingInfo", "marketingInfo", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 1 is ever cleared, so the mask is either -1 or 0xfffffffd. The second value
        // means no default is needed and the plain constructor is enough.
        if (mask0 == 0xfffffffd.toInt()) {
            return UpsellMessageDto(
                shortRichText = shortRichText
                    ?: throw Util.missingProperty(
                        "shortRichText",
                        "shortRichText", reader
                    ),
                longRichText = longRichText,
                marketingInfo = marketingInfo
                    ?: throw Util.missingProperty(
                        "marketingInfo",
                        "marketingInfo", reader
                    )
            )
        } else {
            // The parameters are the three fields, then the int mask, then the marker type,
            // matching how Kotlin exposes a constructor with default arguments.
            val localConstructor: Constructor<UpsellMessageDto> = constructorRef ?:
            UpsellMessageDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                StoreMarketingInfoDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // With mask -1, the longRichText argument is ignored and its default is used; the
            // trailing null fills the marker slot.
            return localConstructor.newInstance(
                shortRichText ?: throw Util.missingProperty(
                    "shortRichText",
                    "shortRichText",
                    reader
                ),
                longRichText,
                marketingInfo ?: throw Util.missingProperty(
                    "marketingInfo", "marketingInfo",
                    reader
                ),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpsellMessageDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shortRichText")
        stringAdapter.toJson(writer, value_.shortRichText)
        writer.name("longRichText")
        // longRichText is written even when null; whether the name appears then depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.longRichText)
        writer.name("marketingInfo")
        storeMarketingInfoDtoAdapter.toJson(writer, value_.marketingInfo)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("UpsellMessageDto").append(')')
    }
}
