/*
 * Converts TopicAiGenerationInfoDto to and from a JSON object with Moshi. fromJson gathers each
 * known field into a nullable local and records in a bit mask whether the defaulted
 * paidUsesResetDate was seen. It then builds the object through the plain constructor, or through
 * Kotlin's defaults constructor, found by reflection and cached, when that key was absent. toJson
 * writes all four fields in a fixed order.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicAiGenerationInfoDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<TopicAiGenerationInfoDto>() {
    /**
     * A name's position in this table is the index that selectName returns and the when branches
     * below match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "hasAIGeneratedReadingPlansLicense",
        "hasAvailablePaidUses",
        "freeUsesRemaining",
        "paidUsesResetDate"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasAIGeneratedReadingPlansLicense")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "freeUsesRemaining")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "paidUsesResetDate")

    /**
     * The defaults constructor is looked up on first need and reused; concurrent first lookups
     * simply find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TopicAiGenerationInfoDto>? = null

    override fun toString(): String {
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("TopicAiGenerationInfoDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): TopicAiGenerationInfoDto {
        var hasAIGeneratedReadingPlansLicense: Boolean? = null
        var hasAvailablePaidUses: Boolean? = null
        var freeUsesRemaining: Int? = null
        var paidUsesResetDate: String? = null
        // All bits set means each defaulted parameter is still missing; bit 3 (value 8) stands for
        // paidUsesResetDate, the fourth parameter.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra JSON fields
                    // are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a non-nullable field throws at once; a repeated name
                // overwrites the earlier value.
                0 -> hasAIGeneratedReadingPlansLicense = booleanAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("hasAIGeneratedReadingPlansLicense", "hasAIGeneratedReadingPlansLicense", reader)
                1 -> hasAvailablePaidUses = booleanAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("hasAvailablePaidUses", "hasAvailablePaidUses", reader)
                2 -> freeUsesRemaining = intAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("freeUsesRemaining", "freeUsesRemaining", reader)
                // Reached even for an explicit null, so a present null counts as provided, unlike
                // an absent key.
                3 -> {
                    paidUsesResetDate = nullableStringAdapter.fromJson(reader)
                    // Remove the defaults mask bit for this parameter.
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with "paidUsesResetDate":null present, bit 3 is cleared, the mask becomes
        // 0xfffffff7, and the direct constructor runs with null. Without the key, the mask stays
        // -1 and the else branch runs.
        if (mask == 0xfffffff7.toInt()) {
            return TopicAiGenerationInfoDto(
                hasAIGeneratedReadingPlansLicense = hasAIGeneratedReadingPlansLicense ?: throw Util
                    .missingProperty(
                        "hasAIGeneratedReadingPlansLicense", "hasAIGeneratedReadingPlansLicense",
                        reader
                    ),
                hasAvailablePaidUses = hasAvailablePaidUses ?: throw Util.missingProperty(
                    "hasAvailablePaidUses",
                    "hasAvailablePaidUses", reader
                ),
                freeUsesRemaining = freeUsesRemaining ?: throw Util.missingProperty(
                    "freeUsesRemaining",
                    "freeUsesRemaining", reader
                ),
                paidUsesResetDate = paidUsesResetDate
            )
        } else {
            // The synthetic constructor takes the four values, the mask and a marker, and
            // substitutes the declared default for each parameter whose bit is set.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TopicAiGenerationInfoDto> =
                this.constructorRef ?:
                    TopicAiGenerationInfoDto::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Required fields are checked here as well, so a missing flag or count throws before
            // construction.
            return localConstructor.newInstance(
                hasAIGeneratedReadingPlansLicense ?: throw Util
                    .missingProperty(
                        "hasAIGeneratedReadingPlansLicense",
                        "hasAIGeneratedReadingPlansLicense",
                        reader
                    ),
                hasAvailablePaidUses ?: throw Util
                    .missingProperty(
                        "hasAvailablePaidUses", "hasAvailablePaidUses",
                        reader
                    ),
                freeUsesRemaining ?: throw Util
                    .missingProperty("freeUsesRemaining", "freeUsesRemaining", reader),
                paidUsesResetDate,
                mask,
                null
            )
        }
    }

    /**
     * Nulls are rejected rather than written; callers must wrap this adapter with nullSafe to
     * allow them.
     */
    override fun toJson(writer: JsonWriter, value_: TopicAiGenerationInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hasAIGeneratedReadingPlansLicense")
        booleanAdapter.toJson(writer, value_.hasAIGeneratedReadingPlansLicense)
        writer.name("hasAvailablePaidUses")
        booleanAdapter.toJson(writer, value_.hasAvailablePaidUses)
        writer.name("freeUsesRemaining")
        intAdapter.toJson(writer, value_.freeUsesRemaining)
        // The name is always written; whether a null date appears depends on the writer's
        // serializeNulls setting.
        writer.name("paidUsesResetDate")
        nullableStringAdapter.toJson(writer, value_.paidUsesResetDate)
        writer.endObject()
    }
}
