/*
 * Converts GetStoreConfigurationRequestDto to and from a JSON object with the keys
 * mobileStorefront, version and isFreeTrialEligible, and hands each value to an adapter taken from
 * Moshi. fromJson reads the keys in any order and skips unknown ones. It records in a bit mask
 * which optional keys appeared, then builds the object with the plain constructor or with a cached
 * reflective constructor that applies the defaults. toJson writes all three keys back.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetStoreConfigurationRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetStoreConfigurationRequestDto>() {

    /**
     * The key order here sets the indices that selectName returns: 0, 1 and 2 in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mobileStorefront",
        "version",
        "isFreeTrialEligible"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "mobileStorefront"
    )

    private val nullableStoreVersionAdapter: JsonAdapter<StoreVersion?> =
        moshi.adapter<StoreVersion?>(
            StoreVersion::class.java,
            emptySet(),
            "version"
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "isFreeTrialEligible"
    )

    /**
     * Looked up on the first fromJson call that lacks an optional key and then reused; being
     * volatile, other threads see the cached value, and two threads racing only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetStoreConfigurationRequestDto>? = null

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("GetStoreConfigurationRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetStoreConfigurationRequestDto {
        reader.beginObject()
        var mobileStorefront: String? = null
        var version: StoreVersion? = null
        var isFreeTrialEligible: Boolean? = null
        // All bits start set; bit 1 is cleared when version is read and bit 2 when
        // isFreeTrialEligible is read, even if the value read is null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are consumed so the loop can go on to the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws here; if the key repeats, the last value wins.
                    mobileStorefront = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mobileStorefront",
                        "mobileStorefront",
                        reader
                    )
                }

                1 -> {
                    version = nullableStoreVersionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    isFreeTrialEligible = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF9 means both optional bits were cleared, so every argument is known and the
        // plain constructor is called. For {"mobileStorefront":"x","version":null} only bit 1 is
        // cleared, which leaves 0xFFFFFFFD, so the else branch runs.
        if (mask0 == 0xFFFFFFF9.toInt()) {
            return GetStoreConfigurationRequestDto(
                mobileStorefront ?: throw Util.missingProperty(
                    "mobileStorefront",
                    "mobileStorefront",
                    reader
                ),
                version,
                isFreeTrialEligible
            )
        } else {
            // The constructor that also takes an Int mask and a marker lets Kotlin apply the
            // declared default for each parameter whose bit is still set.
            val localConstructor: Constructor<GetStoreConfigurationRequestDto> =
                this.constructorRef ?: GetStoreConfigurationRequestDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    StoreVersion::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                mobileStorefront ?: throw Util.missingProperty(
                    "mobileStorefront",
                    "mobileStorefront",
                    reader
                ),
                version,
                isFreeTrialEligible,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value`: GetStoreConfigurationRequestDto?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobileStorefront")
        stringAdapter.toJson(writer, `value`.mobileStorefront)
        writer.name("version")
        nullableStoreVersionAdapter.toJson(writer, `value`.version)
        writer.name("isFreeTrialEligible")
        nullableBooleanAdapter.toJson(writer, `value`.isFreeTrialEligible)
        writer.endObject()
    }
}
