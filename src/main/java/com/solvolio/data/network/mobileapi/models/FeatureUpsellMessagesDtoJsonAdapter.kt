/*
 * Converts FeatureUpsellMessagesDto to and from JSON with Moshi's streaming reader and writer.
 * fromJson walks the object once, matches each name against options, hands each value to one
 * shared UpsellMessageDto adapter and records in mask0 which fields appeared. When all three
 * appeared it calls the primary constructor. Otherwise it calls the Kotlin defaults constructor,
 * looked up by reflection once and cached in constructorRef, so absent fields take their declared
 * defaults. toJson writes the three fields in a fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FeatureUpsellMessagesDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeatureUpsellMessagesDto>() {
    /**
     * Order matters: selectName returns the index into this list, 0 to 2, and the when branches in
     * fromJson rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "insightsUpsellMessage",
        "dashboardUpsellMessage",
        "wordInfoUpsellMessage",
    )

    /**
     * One adapter serves all three fields because they share the same type and an empty annotation
     * set.
     */
    private val nullableUpsellMessageDtoAdapter: JsonAdapter<UpsellMessageDto?> =
        moshi.adapter(UpsellMessageDto::class.java, emptySet(), "insightsUpsellMessage")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race between threads can
     * at most repeat the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FeatureUpsellMessagesDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FeatureUpsellMessagesDto)"

    override fun fromJson(reader: JsonReader): FeatureUpsellMessagesDto {
        reader.beginObject()
        // All bits start set, and each field found clears its own bit, so bit i still set means
        // parameter i was absent and should take its default.
        var mask0 = -1
        var insightsUpsellMessage: UpsellMessageDto? = null
        var dashboardUpsellMessage: UpsellMessageDto? = null
        var wordInfoUpsellMessage: UpsellMessageDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    insightsUpsellMessage = nullableUpsellMessageDtoAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, and the value stays null either
                    // way; a repeated key keeps the last value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    dashboardUpsellMessage = nullableUpsellMessageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    wordInfoUpsellMessage = nullableUpsellMessageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Matches only when bits 0 to 2 are all cleared. Example: if only dashboardUpsellMessage
        // appears, mask0 ends at 0xfffffffd, so the reflective path runs and the other two fields
        // are defaulted.
        if (mask0 == 0xfffffff8.toInt()) {
            return FeatureUpsellMessagesDto(
                insightsUpsellMessage,
                dashboardUpsellMessage,
                wordInfoUpsellMessage
            )
        } else {
            val localConstructor: Constructor<FeatureUpsellMessagesDto> =
                this.constructorRef ?: FeatureUpsellMessagesDto::class.java.getDeclaredConstructor(
                    UpsellMessageDto::class.java,
                    UpsellMessageDto::class.java,
                    UpsellMessageDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot, and the constructor reads
            // mask0 to decide which parameters get defaults.
            return localConstructor.newInstance(
                insightsUpsellMessage,
                dashboardUpsellMessage,
                wordInfoUpsellMessage,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FeatureUpsellMessagesDto?) {
        // Only non-null values are accepted; the message points callers to nullSafe() for nullable
        // writes.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("insightsUpsellMessage")
        nullableUpsellMessageDtoAdapter.toJson(writer, value_.insightsUpsellMessage)
        writer.name("dashboardUpsellMessage")
        nullableUpsellMessageDtoAdapter.toJson(writer, value_.dashboardUpsellMessage)
        writer.name("wordInfoUpsellMessage")
        nullableUpsellMessageDtoAdapter.toJson(writer, value_.wordInfoUpsellMessage)
        writer.endObject()
    }
}
