/*
 * Converts GetLectionaryResourcesRequestDto to and from a JSON object whose only recognised key is
 * "limit", and skips any other key when reading. fromJson records in a bitmask whether "limit"
 * appeared. When it did, the value goes straight to the constructor. When it did not, the Kotlin
 * defaults constructor is looked up by reflection once, cached in constructorRef and given the
 * mask, so the class supplies its own default. toJson needs a non-null value and always writes the
 * "limit" name.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetLectionaryResourcesRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetLectionaryResourcesRequestDto>() {
    /**
     * Position in this list is the index that selectName returns, so "limit" maps to branch 0 and
     * any other name maps to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("limit")

    /**
     * Asks for the boxed Integer type, so the adapter accepts and returns null as well as numbers.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "limit")

    @Volatile
    private var constructorRef: Constructor<GetLectionaryResourcesRequestDto>? = null

    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("GetLectionaryResourcesRequestDto").append(')') }

    override fun fromJson(reader: JsonReader): GetLectionaryResourcesRequestDto {
        var limit: Int? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    // Clears bit 0 to mark limit as supplied, even when the JSON value is null, so
                    // {"limit":null} passes null instead of the default. For example, -1 becomes
                    // 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when bit 0 was cleared, which means every parameter came from the JSON.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetLectionaryResourcesRequestDto(
                limit = limit
            )
        } else {
            // The signature is the parameter types, then an int mask whose set bits select
            // defaults, then the marker argument.
            val localConstructor = this.constructorRef ?:
                    GetLectionaryResourcesRequestDto::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask still has bit 0 set here, so the constructor ignores the null limit and
            // uses the declared default. The last argument fills the marker slot.
            return localConstructor.newInstance(
                limit,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GetLectionaryResourcesRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
