/*
 * Converts GetPrayerListsRequestDto to and from a JSON object with the keys "ids" and "limit",
 * using one Moshi adapter per value. Reading notes in a bit mask which keys appeared, then builds
 * the object either with the plain constructor or with a reflected defaults constructor that is
 * looked up once and cached.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetPrayerListsRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetPrayerListsRequestDto>() {
    /**
     * selectName returns the index of a key in this list, so the 0 and 1 branches in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ids", "limit")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "ids")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "limit")

    @Volatile
    private var constructorRef: Constructor<GetPrayerListsRequestDto>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("GetPrayerListsRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetPrayerListsRequestDto {
        var ids: List<String>? = null
        var limit: Int? = null
        // Bit 0 stands for ids and bit 1 for limit, and a bit that is still set means that key
        // never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ids = nullableListOfStringAdapter.fromJson(reader)
                    // A JSON null also clears the bit, so the value passed on is null either way,
                    // since both defaults are null.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // For example, if only "limit" is present then mask0 is 0xfffffffd rather than 0xfffffffc,
        // so the reflective path runs and bit 0 tells Kotlin to use the default for ids.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetPrayerListsRequestDto(ids, limit)
        } else {
            // The Int mask and marker parameters match Kotlin's defaults constructor, and because
            // the cache is volatile, threads that race at worst repeat the lookup.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetPrayerListsRequestDto> =
                this.constructorRef ?:  GetPrayerListsRequestDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(ids, limit, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetPrayerListsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        nullableListOfStringAdapter.toJson(writer, value_.ids)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
