/*
 * Converts SummarizeTextRequestDto to and from JSON with Moshi. fromJson matches each name to an
 * index through the options table and hands each value to a per-type adapter built once in the
 * constructor. While reading, it records in mask0 whether the defaulted language field appeared.
 * After the object closes it checks the required fields. It then builds the instance either
 * directly or through Kotlin's synthetic defaults constructor, which is cached in constructorRef.
 * toJson writes the four fields in a fixed order.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SummarizeTextRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SummarizeTextRequestDto>() {
    /**
     * The order of names fixes the indexes selectName returns: resourceId 0, resourceVersion 1,
     * language 2, textRange 3, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resourceId",
        "resourceVersion",
        "language",
        "textRange",
    )

    /**
     * Shared by resourceId and resourceVersion; fromJson still checks each result for null and
     * throws.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "resourceId")

    /**
     * A separate adapter for language, so an explicit JSON null there is kept as null instead of
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "language")

    private val resourceRangeDtoAdapter: JsonAdapter<ResourceRangeDto> =
        moshi.adapter(ResourceRangeDto::class.java, emptySet(), "textRange")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SummarizeTextRequestDto").append(')')
    }

    /**
     * Filled on the first use of the defaults path and reused after that; volatile so that a
     * constructor cached by one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<SummarizeTextRequestDto>? = null

    override fun fromJson(reader: JsonReader): SummarizeTextRequestDto {
        var localResourceId: String? = null
        var localResourceVersion: String? = null
        var localLanguage: String? = null
        var localTextRange: ResourceRangeDto? = null
        // Bit i stands for constructor parameter i. All bits start set, and reading a defaulted
        // field clears its bit so the value read is used instead of the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localResourceId = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here with unexpectedNull,
                    // while an absent key is caught only after the loop with missingProperty; a
                    // repeated key simply overwrites the earlier value.
                    if (localResourceId == null) {
                        throw Util.unexpectedNull("resourceId", "resourceId", reader)
                    }
                }
                1 -> {
                    localResourceVersion = stringAdapter.fromJson(reader)
                    if (localResourceVersion == null) {
                        throw Util.unexpectedNull("resourceVersion", "resourceVersion", reader)
                    }
                }
                2 -> {
                    localLanguage = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2, the parameter index of language, even when the value read is
                    // null, since an explicit null still counts as supplied.
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    localTextRange = resourceRangeDtoAdapter.fromJson(reader)
                    if (localTextRange == null) {
                        throw Util.unexpectedNull("textRange", "textRange", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so the name is skipped first
                    // and then its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFB is -1 with bit 2 cleared, so this holds only when language was present; an
        // object with just resourceId, resourceVersion and textRange leaves mask0 at -1 and takes
        // the reflective path.
        if (mask0 == 0xFFFFFFFB.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SummarizeTextRequestDto(
                resourceId = localResourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
                resourceVersion = localResourceVersion ?: throw Util.missingProperty("resourceVersion", "resourceVersion", reader),
                language = localLanguage,
                textRange = localTextRange ?: throw Util.missingProperty("textRange", "textRange", reader),
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SummarizeTextRequestDto> =
                this.constructorRef ?: SummarizeTextRequestDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ResourceRangeDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Passes mask0 and a null marker; set bits tell the synthetic constructor to
            // substitute defaults, so a missing language becomes its default null, the same value
            // the direct call would give.
            return localConstructor.newInstance(
                localResourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
                localResourceVersion ?: throw Util.missingProperty("resourceVersion", "resourceVersion", reader),
                localLanguage,
                localTextRange ?: throw Util.missingProperty("textRange", "textRange", reader),
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SummarizeTextRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceVersion")
        stringAdapter.toJson(writer, value_.resourceVersion)
        // The language name is written every time; whether a null value then appears in the output
        // depends on the writer's serializeNulls setting.
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("textRange")
        resourceRangeDtoAdapter.toJson(writer, value_.textRange)
        writer.endObject()
    }
}
