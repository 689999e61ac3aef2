/*
 * Reads and writes GetRelatedPassagesRequestDto as a JSON object with the keys "reference",
 * "kinds" and "isFreeTrialEligible", each routed to its own Moshi adapter built in the
 * constructor. fromJson records in a bitmask which optional keys were seen. If both were seen, it
 * calls the primary constructor directly. Otherwise it looks up the defaults-aware constructor by
 * reflection, caches it, and passes the mask so that absent keys take their declared defaults.
 * toJson writes all three keys in a fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetRelatedPassagesRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetRelatedPassagesRequestDto>() {
    /**
     * The positions here are the indices that selectName returns in fromJson: 0 for reference, 1
     * for kinds and 2 for isFreeTrialEligible, with -1 for any other name.
     */
    private val options = JsonReader.Options.of("reference", "kinds", "isFreeTrialEligible")

    private val stringAdapter =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "reference",
        )

    private val nullableListOfRelatedPassageKindAdapter =
        moshi.adapter<List<RelatedPassageKind>?>(
            Types.newParameterizedType(
                List::class.java,
                RelatedPassageKind::class.java,
            ),
            emptySet(),
            "kinds",
        )

    private val nullableBooleanAdapter =
        moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType,
            emptySet(),
            "isFreeTrialEligible",
        )

    /**
     * Holds the defaults-aware constructor after its first reflective lookup. Concurrent first
     * calls may each look it up, and whichever write lands is equally usable.
     */
    @Volatile
    private var constructorRef: Constructor<GetRelatedPassagesRequestDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GetRelatedPassagesRequestDto)"

    override fun fromJson(reader: JsonReader): GetRelatedPassagesRequestDto {
        var reference: String? = null
        var kinds: List<RelatedPassageKind>? = null
        var isFreeTrialEligible: Boolean? = null
        // All bits start set. Bit 1 (kinds) and bit 2 (isFreeTrialEligible) are cleared when their
        // keys appear, even if the value is a JSON null. Bit 0 stays set because reference has no
        // default.
        var mask0 = -1

        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reference =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("reference", "reference", reader)
                }
                1 -> {
                    kinds = nullableListOfRelatedPassageKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    isFreeTrialEligible = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both optional keys were present. For
        // example, a body with only reference and kinds leaves mask0 at 0xfffffffd (-3), so the
        // else branch runs and isFreeTrialEligible gets its default.
        if (mask0 == 0xfffffff9.toInt()) {
            return GetRelatedPassagesRequestDto(
                reference =
                    reference
                        ?: throw Util.missingProperty("reference", "reference", reader),
                kinds = kinds,
                isFreeTrialEligible = isFreeTrialEligible,
            )
        } else {
            val localConstructor: Constructor<GetRelatedPassagesRequestDto> =
                this.constructorRef ?: GetRelatedPassagesRequestDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter. A missing reference still throws here,
            // just as it does on the direct path.
            return localConstructor.newInstance(
                reference ?: throw Util.missingProperty("reference", "reference", reader),
                kinds,
                isFreeTrialEligible,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GetRelatedPassagesRequestDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Every key is written even when its value is null; whether that null pair appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("reference")
        stringAdapter.toJson(writer, value_.reference)
        writer.name("kinds")
        nullableListOfRelatedPassageKindAdapter.toJson(writer, value_.kinds)
        writer.name("isFreeTrialEligible")
        nullableBooleanAdapter.toJson(writer, value_.isFreeTrialEligible)
        writer.endObject()
    }
}
