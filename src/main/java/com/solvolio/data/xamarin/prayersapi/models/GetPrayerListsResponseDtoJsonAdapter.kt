/*
 * Converts GetPrayerListsResponseDto to and from a JSON object whose only known key is
 * "prayerLists", and it hands each list element to the PrayerListDto adapter that Moshi supplies.
 * Other keys are skipped, so new server fields do not break parsing.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetPrayerListsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetPrayerListsResponseDto>() {
    /**
     * The single entry means selectName yields 0 for "prayerLists" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("prayerLists")

    private val nullableListOfPrayerListDtoAdapter: JsonAdapter<List<PrayerListDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PrayerListDto::class.java),
            emptySet(), "prayerLists")

    @Volatile
    private var constructorRef: Constructor<GetPrayerListsResponseDto>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("GetPrayerListsResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetPrayerListsResponseDto {
        var prayerLists: List<PrayerListDto>? = null
        // Only bit 0 is used, and it stays set while "prayerLists" has not been read.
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
                    prayerLists = nullableListOfPrayerListDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, so the direct constructor runs only when the key
        // appeared, even if its value was null.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetPrayerListsResponseDto(prayerLists)
        } else {
            // When the key is absent, mask0 stays -1, and the defaults constructor then applies
            // the null default for prayerLists.
            val localConstructor: Constructor<GetPrayerListsResponseDto> =
                this.constructorRef ?:  GetPrayerListsResponseDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(prayerLists, mask0, null)
        }
    }

    /**
     * A null value_ throws here instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: GetPrayerListsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prayerLists")
        nullableListOfPrayerListDtoAdapter.toJson(writer, value_.prayerLists)
        writer.endObject()
    }
}
