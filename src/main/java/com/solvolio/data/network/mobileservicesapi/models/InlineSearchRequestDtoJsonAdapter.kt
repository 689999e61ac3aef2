/*
 * Reads and writes InlineSearchRequestDto as a JSON object with ten optional keys, delegating each
 * value to a nullable adapter obtained from the given Moshi. fromJson records in a bitmask which
 * keys appeared, then calls the primary constructor when all ten appeared, or otherwise passes the
 * mask to Kotlin's synthetic defaults constructor, found by reflection and cached, so absent keys
 * take their declared defaults. toJson writes all ten keys in one fixed order whether or not their
 * values are null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InlineSearchRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<InlineSearchRequestDto>() {
    /**
     * The order here fixes the indices 0 to 9 returned by selectName and thus the bit each key
     * clears in fromJson; reordering names must move those branches and bits with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "query", "kind", "resourceId", "resourceVersion", "reference", "offset",
        "limit", "contextualizationKind", "generateTitleLinks", "syntaxVersion",
    )

    /**
     * This one adapter serves query, resourceId, resourceVersion and reference.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "query")

    private val nullableSearchKindAdapter: JsonAdapter<SearchKind?> =
        moshi.adapter(SearchKind::class.java, emptySet(), "kind")

    /**
     * The boxed Integer type is used so that a JSON null can be read and written as a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "offset")

    private val nullableContextualizationKindAdapter: JsonAdapter<ContextualizationKind?> =
        moshi.adapter(ContextualizationKind::class.java, emptySet(), "contextualizationKind")

    /**
     * The boxed Boolean type is used so generateTitleLinks can be null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "generateTitleLinks")

    private val nullableSyntaxVersionAdapter: JsonAdapter<SyntaxVersion?> =
        moshi.adapter(SyntaxVersion::class.java, emptySet(), "syntaxVersion")

    /**
     * Caches the reflective defaults constructor across calls; volatile so a value stored by one
     * thread is seen by others, while concurrent first calls may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<InlineSearchRequestDto>? = null

    override fun fromJson(reader: JsonReader): InlineSearchRequestDto {
        var query: String? = null
        var kind: SearchKind? = null
        var resourceId: String? = null
        var resourceVersion: String? = null
        var reference: String? = null
        var offset: Int? = null
        var limit: Int? = null
        var contextualizationKind: ContextualizationKind? = null
        var generateTitleLinks: Boolean? = null
        var syntaxVersion: SyntaxVersion? = null

        reader.beginObject()
        // Starts with all bits set; reading key i clears bit i (1 shl i), even when its value is
        // JSON null, so a set bit marks a key that never appeared.
        var mask = -1
        while (reader.hasNext()) {
            // A name not in options yields -1 and is skipped with its value; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { query = nullableStringAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { kind = nullableSearchKindAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { resourceId = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { resourceVersion = nullableStringAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { reference = nullableStringAdapter.fromJson(reader); mask = mask and 16.inv() }
                5 -> { offset = nullableIntAdapter.fromJson(reader); mask = mask and 32.inv() }
                6 -> { limit = nullableIntAdapter.fromJson(reader); mask = mask and 64.inv() }
                7 -> { contextualizationKind = nullableContextualizationKindAdapter.fromJson(reader); mask = mask and 128.inv() }
                8 -> { generateTitleLinks = nullableBooleanAdapter.fromJson(reader); mask = mask and 256.inv() }
                9 -> { syntaxVersion = nullableSyntaxVersionAdapter.fromJson(reader); mask = mask and 512.inv() }
            }
        }
        reader.endObject()

        // All ten properties present: call the primary constructor directly
        if (mask == -1024) {
            // -1024 is -1 with bits 0 to 9 cleared, which happens only when every one of the ten
            // keys was seen.
            return InlineSearchRequestDto(
                query = query,
                kind = kind,
                resourceId = resourceId,
                resourceVersion = resourceVersion,
                reference = reference,
                offset = offset,
                limit = limit,
                contextualizationKind = contextualizationKind,
                generateTitleLinks = generateTitleLinks,
                syntaxVersion = syntaxVersion,
            )
        }
        // Otherwise let the synthetic defaults constructor fill in the missing properties
        val constructor = constructorRef
            ?: InlineSearchRequestDto::class.java
                .getDeclaredConstructor(
                    String::class.java, SearchKind::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, ContextualizationKind::class.java,
                    Boolean::class.javaObjectType, SyntaxVersion::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { constructorRef = it }
        // Passes the ten values, the mask in which a set bit makes the constructor use that
        // parameter's default, and null for the marker. For example, with only "query" and "limit"
        // read, mask is -1 & ~1 & ~64 = -66, so kind, resourceId, resourceVersion, reference,
        // offset, contextualizationKind, generateTitleLinks and syntaxVersion take their defaults,
        // which are all null here; bits above 9 correspond to no parameter.
        return constructor.newInstance(
            query, kind, resourceId, resourceVersion, reference, offset,
            limit, contextualizationKind, generateTitleLinks, syntaxVersion,
            mask, null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: InlineSearchRequestDto?) {
        // Null values are rejected; callers needing null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each value goes through a nullable adapter, so whether a null-valued key appears in the
        // output is decided by the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("query")
        nullableStringAdapter.toJson(writer, value_.query)
        writer.name("kind")
        nullableSearchKindAdapter.toJson(writer, value_.kind)
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceVersion")
        nullableStringAdapter.toJson(writer, value_.resourceVersion)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("contextualizationKind")
        nullableContextualizationKindAdapter.toJson(writer, value_.contextualizationKind)
        writer.name("generateTitleLinks")
        nullableBooleanAdapter.toJson(writer, value_.generateTitleLinks)
        writer.name("syntaxVersion")
        nullableSyntaxVersionAdapter.toJson(writer, value_.syntaxVersion)
        writer.endObject()
    }

    /**
     * Names the target type for diagnostics.
     */
    override fun toString(): String = "GeneratedJsonAdapter(${InlineSearchRequestDto::class.simpleName})"
}
