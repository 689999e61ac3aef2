/*
 * Converts GetGoogleSubscriptionDetailsResponseDto to and from a JSON object. fromJson reads keys
 * into nullable locals and requires title, tier, term and price to be present and non-null, while
 * priceChange may be absent or null. A bit mask records whether priceChange appeared. If it did,
 * the primary constructor is called directly. If not, a reflectively found constructor that takes
 * the mask lets the class apply its own default. toJson writes all five names in a fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetGoogleSubscriptionDetailsResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetGoogleSubscriptionDetailsResponseDto>() {
    /**
     * The order sets the selectName indexes 0 to 4, which the when branches below rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "tier",
        "term",
        "price",
        "priceChange"
    )

    /**
     * This single adapter is shared by title and price.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    private val subscriptionTierAdapter: JsonAdapter<SubscriptionTier> =
        moshi.adapter(
            SubscriptionTier::class.java,
            emptySet(),
            "tier"
        )

    private val subscriptionTermAdapter: JsonAdapter<SubscriptionTerm> =
        moshi.adapter(
            SubscriptionTerm::class.java,
            emptySet(),
            "term"
        )

    /**
     * priceChange is read without a null check, so a JSON null simply leaves it null instead of
     * throwing.
     */
    private val nullableGooglePriceChangeDtoAdapter:
            JsonAdapter<GooglePriceChangeDto?> =
        moshi.adapter(
            GooglePriceChangeDto::class.java,
            emptySet(),
            "priceChange"
        )

    @Volatile
    private var constructorRef: Constructor<GetGoogleSubscriptionDetailsResponseDto>? =
        null

    public override fun toString(): String = buildString(61) {
            append("GeneratedJsonAdapter(").append("GetGoogleSubscriptionDetailsResponseDto")
                .append(')') }

    public override fun fromJson(reader: JsonReader): GetGoogleSubscriptionDetailsResponseDto {
        var title: String? = null
        var tier: SubscriptionTier? = null
        var term: SubscriptionTerm? = null
        var price: String? = null
        var priceChange: GooglePriceChangeDto? = null
        // Bit 4 is cleared once priceChange is read; otherwise its default value is applied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> title = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                1 -> tier = this.subscriptionTierAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("tier", "tier", reader)
                2 -> term = this.subscriptionTermAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("term", "term", reader)
                3 -> price = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("price", "price", reader)
                4 -> {
                    priceChange = this.nullableGooglePriceChangeDtoAdapter.fromJson(reader)
                    // -1 has every bit set, and -17 is every bit except bit 4 (value 16), so the
                    // AND clears only that bit: -1 and -17 gives -17.
                    mask0 = mask0 and -17
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Exactly -17 means the priceChange key was seen, so every parameter has a real value and
        // the plain constructor can be used. JSON without priceChange leaves the mask at -1 and
        // takes the else branch.
        if (mask0 == -17) {
            return GetGoogleSubscriptionDetailsResponseDto(
                title = title ?:
                        throw Util.missingProperty("title", "title", reader),
                tier = tier ?:
                        throw Util.missingProperty("tier", "tier", reader),
                term = term ?:
                        throw Util.missingProperty("term", "term", reader),
                price = price ?:
                        throw Util.missingProperty("price", "price", reader),
                priceChange = priceChange
            )
        } else {
            // Kotlin's default-arguments constructor takes the five values, an int mask and a
            // marker argument. Each set mask bit tells it to replace that parameter with its
            // declared default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetGoogleSubscriptionDetailsResponseDto> =
                this.constructorRef ?:
                GetGoogleSubscriptionDetailsResponseDto::class.java.getDeclaredConstructor(
                        String::class.java, SubscriptionTier::class.java,
                        SubscriptionTerm::class.java, String::class.java,
                        GooglePriceChangeDto::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The required fields are still checked for presence before the call. The null passed
            // for priceChange is replaced by the default because its mask bit is still set.
            return localConstructor.newInstance(
                title ?:
                        throw Util.missingProperty("title", "title", reader),
                tier ?:
                        throw Util.missingProperty("tier", "tier", reader),
                term ?:
                        throw Util.missingProperty("term", "term", reader),
                price ?:
                        throw Util.missingProperty("price", "price", reader),
                priceChange,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: GetGoogleSubscriptionDetailsResponseDto?) {
        // A null value is rejected here, so writing a nullable value needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("tier")
        this.subscriptionTierAdapter.toJson(writer, value_.tier)
        writer.name("term")
        this.subscriptionTermAdapter.toJson(writer, value_.term)
        writer.name("price")
        this.stringAdapter.toJson(writer, value_.price)
        writer.name("priceChange")
        // priceChange goes through the nullable adapter, so a null value reaches the writer
        // without an error.
        this.nullableGooglePriceChangeDtoAdapter.toJson(writer, value_.priceChange)
        writer.endObject()
    }
}
