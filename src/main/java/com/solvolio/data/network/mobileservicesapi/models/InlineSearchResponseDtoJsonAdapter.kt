/*
 * Converts InlineSearchResponseDto to and from a JSON object with five keys, handing each value to
 * a Moshi adapter obtained once when the adapter is built. fromJson accepts keys in any order,
 * skips unknown ones, and records in mask0 which of the five keys appeared. When all five appeared
 * it calls the primary constructor; otherwise it calls Kotlin's default-argument constructor
 * through reflection, so absent properties take their declared defaults. That constructor is
 * looked up on first need and cached in constructorRef, while toJson writes all five keys in a
 * fixed order.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InlineSearchResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InlineSearchResponseDto>() {
    /**
     * The position of each name here is the value selectName returns, so this order must match
     * branches 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceVersion",
            "totalHits", "searchHits", "contextualizationKind")

    /**
     * One adapter serves both resourceId and resourceVersion; the last argument only names the
     * field in Moshi's error reporting.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "resourceId")

    /**
     * The boxed Integer type lets a JSON null produce a null totalHits instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "totalHits")

    private val nullableListOfSearchHitDtoAdapter: JsonAdapter<List<SearchHitDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SearchHitDto::class.java),
            emptySet(), "searchHits")

    private val nullableContextualizationKindAdapter: JsonAdapter<ContextualizationKind?> =
            moshi.adapter(ContextualizationKind::class.java, emptySet(), "contextualizationKind")

    @Volatile
    private var constructorRef: Constructor<InlineSearchResponseDto>? = null

    /**
     * A capacity of 45 is the exact output length: 21 characters of prefix, 23 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("InlineSearchResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): InlineSearchResponseDto {
        var resourceId: String? = null
        var resourceVersion: String? = null
        var totalHits: Int? = null
        var searchHits: List<SearchHitDto>? = null
        var contextualizationKind: ContextualizationKind? = null
        // All bits start set, and each recognised key clears its own bit (bit 0 for resourceId up
        // to bit 4 for contextualizationKind), even when its value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    resourceVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    totalHits = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    searchHits = nullableListOfSearchHitDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    contextualizationKind = nullableContextualizationKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // On an unknown name selectName returns -1 without consuming it, so the name
                    // and its value must both be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask0 mark parameters that take their default values.
        if (mask0 == 0xffffffe0.toInt()) {
            // Reached only when all five keys were read, so no default is needed and no reflection
            // is used.
            return InlineSearchResponseDto(
                resourceId = resourceId,
                resourceVersion = resourceVersion,
                totalHits = totalHits,
                searchHits = searchHits,
                contextualizationKind = contextualizationKind
            )
        } else {
            // For example, JSON holding only resourceId and totalHits leaves mask0 at 0xfffffffa;
            // bits 1, 3 and 4 stay set, so resourceVersion, searchHits and contextualizationKind
            // take their defaults. The parameter types must mirror the primary constructor,
            // followed by the int mask and the marker.
            val localConstructor: Constructor<InlineSearchResponseDto> =
                this.constructorRef ?: InlineSearchResponseDto::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, Int::class.javaObjectType,
                        List::class.java, ContextualizationKind::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    .also { this.constructorRef = it }
            // The trailing null fills the marker parameter, which only tells this constructor
            // apart from others.
            return localConstructor.newInstance(
                resourceId,
                resourceVersion,
                totalHits,
                searchHits,
                contextualizationKind,
                mask0,
                null
            )
        }
    }

    /**
     * Rejects a null value; wrap the adapter with nullSafe() to allow one. Null properties are
     * still passed to the writer, and whether a null pair appears in the output depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: InlineSearchResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceVersion")
        nullableStringAdapter.toJson(writer, value_.resourceVersion)
        writer.name("totalHits")
        nullableIntAdapter.toJson(writer, value_.totalHits)
        writer.name("searchHits")
        nullableListOfSearchHitDtoAdapter.toJson(writer, value_.searchHits)
        writer.name("contextualizationKind")
        nullableContextualizationKindAdapter.toJson(writer, value_.contextualizationKind)
        writer.endObject()
    }
}
