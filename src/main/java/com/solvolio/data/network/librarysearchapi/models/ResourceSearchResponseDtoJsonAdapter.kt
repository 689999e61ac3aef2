/*
 * Converts ResourceSearchResponseDto to and from a JSON object for Moshi, using one nested adapter
 * per property type taken from the Moshi instance at construction. fromJson matches each key
 * against a fixed name table, reads the value with the matching adapter and clears that key's bit
 * in a presence mask; unknown keys are skipped. If all six keys appeared, it calls the data class
 * constructor directly. Otherwise it hands the mask to a cached reflective default-argument
 * constructor, so absent properties take their declared defaults. toJson writes all six names in a
 * fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ResourceSearchResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResourceSearchResponseDto>() {
    /**
     * Position in this table sets the index selectName returns and so the bit each property owns:
     * resourceId is 0 with bit 1, and syntaxError is 5 with bit 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceVersion",
        "totalHits", "nextHits", "hits", "syntaxError")

    /**
     * One adapter serves resourceId, resourceVersion and nextHits in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "resourceId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "totalHits")

    private val nullableListOfSearchResultHitDtoAdapter:
        JsonAdapter<List<SearchResultHitDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SearchResultHitDto::class.java),
        emptySet(), "hits")

    private val nullableQuerySyntaxErrorDtoAdapter: JsonAdapter<QuerySyntaxErrorDto?> =
        moshi.adapter(QuerySyntaxErrorDto::class.java, emptySet(), "syntaxError")

    /**
     * Filled the first time an object arrives with a key missing. Volatile makes the stored
     * reference visible across threads; two threads that race may each look it up, and either
     * result ends up stored.
     */
    @Volatile
    private var constructorRef: Constructor<ResourceSearchResponseDto>? = null

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("ResourceSearchResponseDto").append(')')
        }

    override fun fromJson(reader: JsonReader): ResourceSearchResponseDto {
        var resourceId: String? = null
        var resourceVersion: String? = null
        var totalHits: Int? = null
        var nextHits: String? = null
        var hits: List<SearchResultHitDto>? = null
        var syntaxError: QuerySyntaxErrorDto? = null
        // Every bit starts set, and each key read clears its own bit, so a bit still set
        // afterwards marks an absent property.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The key is not in options, so both the name and its whole value, nested
                    // objects or arrays included, are consumed before the loop moves on.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit and yields the same null the
                    // default would.
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    resourceVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    totalHits = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    nextHits = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    hits = nullableListOfSearchResultHitDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    syntaxError = nullableQuerySyntaxErrorDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // ~0x3f has exactly bits 0 to 5 cleared, so this holds only when all six keys were read.
        // Example: a body with only totalHits and hits leaves mask0 = ~0x14, so the reflective
        // path runs instead.
        if (mask0 == 0x3f.inv()) {
            return ResourceSearchResponseDto(
                resourceId = resourceId,
                resourceVersion = resourceVersion,
                totalHits = totalHits,
                nextHits = nextHits,
                hits = hits,
                syntaxError = syntaxError
            )
        }
        // Kotlin's synthetic constructor takes the six values, an int whose set bits choose the
        // declared default for each parameter, and a marker type that keeps its signature apart
        // from the primary constructor.
        val localConstructor: Constructor<ResourceSearchResponseDto> = this.constructorRef ?:
                ResourceSearchResponseDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaObjectType, String::class.java,
                List::class.java, QuerySyntaxErrorDto::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Absent properties are passed as null here and replaced by their defaults, which are also
        // null; the marker slot receives null.
        return localConstructor.newInstance(resourceId, resourceVersion, totalHits, nextHits,
                hits, syntaxError, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ResourceSearchResponseDto?) {
        // A null root is rejected; callers that need nulls wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Each name is written even when its value is null. The writer's serializeNulls setting
        // then decides whether a null pair appears in the output.
        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceVersion")
        nullableStringAdapter.toJson(writer, value_.resourceVersion)
        writer.name("totalHits")
        nullableIntAdapter.toJson(writer, value_.totalHits)
        writer.name("nextHits")
        nullableStringAdapter.toJson(writer, value_.nextHits)
        writer.name("hits")
        nullableListOfSearchResultHitDtoAdapter.toJson(writer, value_.hits)
        writer.name("syntaxError")
        nullableQuerySyntaxErrorDtoAdapter.toJson(writer, value_.syntaxError)
        writer.endObject()
    }
}
