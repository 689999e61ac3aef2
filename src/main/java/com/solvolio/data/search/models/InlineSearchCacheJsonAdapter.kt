/*
 * Converts InlineSearchCache to and from JSON objects keyed by its eight property names. Reading
 * matches each name against a fixed option table and passes the value to a delegate adapter for
 * its type. It also clears a bit in an int mask for each optional field it sees. If all four
 * optional fields arrived, the primary constructor is called directly; otherwise a cached
 * reflective constructor that takes the mask fills in Kotlin defaults for the absent ones. Writing
 * emits every property in declaration order through the same delegates.
 */
package com.solvolio.data.search.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class InlineSearchCacheJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InlineSearchCache>() {
    /**
     * The order here is the contract for the when branches in fromJson: a name's position is the
     * number selectName returns, and -1 means no name matched.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "query",
            "resourceId",
            "isSemantic",
            "hits",
            "referenceRangeTitle",
            "referenceRanges",
            "contextKind",
            "contextKinds",
        )

    /**
     * Shared by query and resourceId; the last argument names the property this lookup is made
     * for.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "query",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.java,
            emptySet(),
            "isSemantic",
        )

    /**
     * Each element of hits is read and written by whatever adapter moshi supplies for
     * InlineSearchHit.
     */
    private val listOfInlineSearchHitAdapter: JsonAdapter<List<InlineSearchHit>> =
        moshi.adapter<List<InlineSearchHit>>(
            Types.newParameterizedType(List::class.java, InlineSearchHit::class.java),
            emptySet(),
            "hits",
        )

    /**
     * Shared by referenceRangeTitle and contextKind; a JSON null yields null here, and the
     * optional branches store it as is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "referenceRangeTitle",
        )

    private val nullableSetOfStringAdapter: JsonAdapter<Set<String>?> =
        moshi.adapter<Set<String>?>(
            Types.newParameterizedType(Set::class.java, String::class.java),
            emptySet(),
            "referenceRanges",
        )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "contextKinds",
        )

    /**
     * Reflective default-argument constructor, looked up the first time it is needed and then
     * reused; volatile so other threads see the cached value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<InlineSearchCache>? = null

    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("InlineSearchCache").append(')')
        }

    override fun fromJson(reader: JsonReader): InlineSearchCache {
        // Starts with every bit set; bits 4 to 7 stand for the optional constructor parameters at
        // positions 4 to 7 and are cleared as each one is read.
        var mask = -1
        var query: String? = null
        var resourceId: String? = null
        var isSemantic: Boolean? = null
        var hits: List<InlineSearchHit>? = null
        var referenceRangeTitle: String? = null
        var referenceRanges: Set<String>? = null
        var contextKind: String? = null
        var contextKinds: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null required value fails here, while an absent one fails later as
                // a missing property; a repeated key keeps its last value.
                0 -> query = stringAdapter.fromJson(reader) ?: throw unexpectedNull("query", "query", reader)
                1 -> resourceId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("resourceId", "resourceId", reader)
                2 -> isSemantic = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isSemantic", "isSemantic", reader)
                3 -> hits = listOfInlineSearchHitAdapter.fromJson(reader) ?: throw unexpectedNull("hits", "hits", reader)

                4 -> {
                    referenceRangeTitle = nullableStringAdapter.fromJson(reader)
                    // Clearing the bit marks referenceRangeTitle as supplied, even when its value
                    // was JSON null.
                    mask = mask and 0x00000010.inv()
                }

                5 -> {
                    referenceRanges = nullableSetOfStringAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }

                6 -> {
                    contextKind = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }

                7 -> {
                    contextKinds = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when bits 4 to 7 are all clear, meaning all four optional names appeared, so
        // no defaults are needed.
        if (mask == 0xFFFFFF0F.toInt()) {
            return InlineSearchCache(
                query = query ?: throw missingProperty("query", "query", reader),
                resourceId = resourceId ?: throw missingProperty("resourceId", "resourceId", reader),
                isSemantic = isSemantic ?: throw missingProperty("isSemantic", "isSemantic", reader),
                hits = hits ?: throw missingProperty("hits", "hits", reader),
                referenceRangeTitle = referenceRangeTitle,
                referenceRanges = referenceRanges,
                contextKind = contextKind,
                contextKinds = contextKinds,
            )
        } else {
            // Example: if only referenceRangeTitle appeared, mask is 0xFFFFFFEF, so bits 5 to 7
            // stay set and this constructor applies the declared null defaults for
            // referenceRanges, contextKind and contextKinds.
            val localConstructor: Constructor<InlineSearchCache> =
                constructorRef ?: InlineSearchCache::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        List::class.java,
                        String::class.java,
                        Set::class.java,
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // Required fields are still checked before the instance is created, so a missing query
            // throws here; the trailing null fills the constructor's marker parameter.
            return localConstructor.newInstance(
                query ?: throw missingProperty("query", "query", reader),
                resourceId ?: throw missingProperty("resourceId", "resourceId", reader),
                isSemantic ?: throw missingProperty("isSemantic", "isSemantic", reader),
                hits ?: throw missingProperty("hits", "hits", reader),
                referenceRangeTitle,
                referenceRanges,
                contextKind,
                contextKinds,
                mask,
                null,
            )
        }
    }

    /**
     * The name is always written first, so whether null optional properties appear in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value: InlineSearchCache?,
    ) {
        // Null is refused; callers that need null output wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        stringAdapter.toJson(writer, value.query)
        writer.name("resourceId")
        stringAdapter.toJson(writer, value.resourceId)
        writer.name("isSemantic")
        booleanAdapter.toJson(writer, value.isSemantic)
        writer.name("hits")
        listOfInlineSearchHitAdapter.toJson(writer, value.hits)
        writer.name("referenceRangeTitle")
        nullableStringAdapter.toJson(writer, value.referenceRangeTitle)
        writer.name("referenceRanges")
        nullableSetOfStringAdapter.toJson(writer, value.referenceRanges)
        writer.name("contextKind")
        nullableStringAdapter.toJson(writer, value.contextKind)
        writer.name("contextKinds")
        nullableListOfStringAdapter.toJson(writer, value.contextKinds)
        writer.endObject()
    }
}
