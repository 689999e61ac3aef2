/*
 * Converts UpsellMessageDto to and from a JSON object with four keys, passing each value to an
 * adapter obtained from the Moshi instance at construction. Reading matches keys against the
 * options table and stores each value in a local. It also tracks in mask0 which of the two
 * defaulted properties appeared. After the object closes, the mask picks either the primary
 * constructor or a synthetic defaults constructor, which is found by reflection once and cached.
 * Writing always emits all four keys in a fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [UpsellMessageDto] with Kotlin-specific features
 *      such as default values.
 *
 * @property options The [JsonReader.Options] instance for this adapter
 *
 * @param moshi The [Moshi] instance holding this adapter
 */
public class UpsellMessageDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpsellMessageDto>() {
    /**
     * selectName returns the position of the matched key in this list, so the order here must
     * match the branch numbers in fromJson; keys not listed give -1.
     */
    private val options = JsonReader.Options.of(
        "shortRichText",
        "longRichText",
        "messageText",
        "marketingInfos",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "shortRichText",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "longRichText",
    )
    /**
     * The adapter is requested with an explicit parameterized type because a Kotlin class literal
     * cannot carry the List element type at runtime.
     */
    private val listOfStoreMarketingInfoDtoAdapter =
        moshi.adapter<List<@JvmSuppressWildcards StoreMarketingInfoDto>>(
            Types.newParameterizedType(
                List::class.java,
                StoreMarketingInfoDto::class.java,
            ),
            emptySet(),
            "marketingInfos",
        )

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("UpsellMessageDto").append(')')
    }

    override fun fromJson(reader: JsonReader): UpsellMessageDto {
        var shortRichText: String? = null
        var longRichText: String? = null
        var messageText: String? = null
        var marketingInfos: List<StoreMarketingInfoDto>? = null
        // mask0 starts with every bit set. Reading longRichText clears bit 1 and reading
        // messageText clears bit 2, so a bit still set later means that property was absent. Bits
        // 0 and 3 are never cleared, because those values are required and passed directly.
        var mask0: Int = -1
        reader.beginObject()
        // If a key appears more than once, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // shortRichText
                    shortRichText = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here with unexpectedNull, while a missing key is
                    // only caught after the loop by missingProperty.
                    if (shortRichText == null) {
                        throw Util.unexpectedNull(
                            "shortRichText",
                            "shortRichText",
                            reader,
                        )
                    }
                }

                // longRichText is nullable
                1 -> {
                    longRichText = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // stays null instead of becoming the default.
                    mask0 = mask0 and 2.inv()
                }

                // messageText is nullable
                2 -> {
                    messageText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    // marketingInfos
                    marketingInfos =
                        listOfStoreMarketingInfoDtoAdapter.fromJson(reader)
                    if (marketingInfos == null) {
                        throw Util.unexpectedNull(
                            "marketingInfos",
                            "marketingInfos",
                            reader,
                        )
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF9 is -1 with bits 1 and 2 cleared, meaning both optional keys were present.
        // Example: if only longRichText is present, the mask is 0xFFFFFFFD, which fails this test
        // and goes to the defaults constructor with bit 2 still set.
        return if (mask0 == 0xFFFFFFF9.toInt()) {
            UpsellMessageDto(
                shortRichText = shortRichText
                    ?: throw Util.missingProperty(
                        "shortRichText",
                        "shortRichText",
                        reader,
                    ),
                longRichText = longRichText,
                messageText = messageText,
                marketingInfos = marketingInfos
                    ?: throw Util.missingProperty(
                        "marketingInfos",
                        "marketingInfos",
                        reader,
                    ),
            )
        } else {
            // Some optional properties were absent: use the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UpsellMessageDto> =
                this.constructorRef ?: UpsellMessageDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    // Two threads racing here may each look up and store a constructor; both
                    // stored values describe the same constructor.
                    this.constructorRef = it
                }
            // The mask argument tells the synthetic constructor which parameters to replace with
            // their defaults, and the trailing null fills the marker parameter; the null passed
            // for an absent property is ignored.
            localConstructor.newInstance(
                shortRichText
                    ?: throw Util.missingProperty(
                        "shortRichText",
                        "shortRichText",
                        reader,
                    ),
                longRichText,
                messageText,
                marketingInfos ?: throw Util.missingProperty(
                    "marketingInfos",
                    "marketingInfos",
                    reader,
                ),
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpsellMessageDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order; whether a null longRichText or messageText
        // appears in the output depends on the writer's null handling.
        writer.beginObject()
        writer.name("shortRichText")
        stringAdapter.toJson(writer, value_.shortRichText)
        writer.name("longRichText")
        nullableStringAdapter.toJson(writer, value_.longRichText)
        writer.name("messageText")
        nullableStringAdapter.toJson(writer, value_.messageText)
        writer.name("marketingInfos")
        listOfStoreMarketingInfoDtoAdapter.toJson(writer, value_.marketingInfos)
        writer.endObject()
    }

    /**
     * This field is filled on the first read that needs defaults; Volatile makes the stored
     * constructor visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<UpsellMessageDto>? = null
}
