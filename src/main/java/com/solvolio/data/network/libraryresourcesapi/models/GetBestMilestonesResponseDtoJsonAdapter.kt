/*
 * Converts GetBestMilestonesResponseDto to and from a JSON object. fromJson reads the fields in
 * any order and marks each one it finds by clearing a bit in a mask. It then builds the result
 * with the plain constructor, or through Kotlin's defaults constructor, which it finds by
 * reflection and caches. toJson writes both fields through the element adapters that Moshi
 * supplies when the adapter is built.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetBestMilestonesResponseDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<GetBestMilestonesResponseDto>() {
    /**
     * selectName returns a name's position in this list, so 0 is items and 1 is next, matching the
     * when branches; unknown names give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "next")

    private val nullableListOfMilestoneDtoAdapter: JsonAdapter<List<MilestoneDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MilestoneDto::class.java),
            emptySet(), "items")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "next")

    @Volatile
    private var constructorRef: Constructor<GetBestMilestonesResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "GetBestMilestonesResponseDto" + ")"

    override fun fromJson(reader: JsonReader): GetBestMilestonesResponseDto {
        var items: List<MilestoneDto>? = null
        var next: String? = null
        // All bits start set. Reading items clears bit 0 and reading next clears bit 1, so any bit
        // still set marks a field that should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = nullableListOfMilestoneDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When both fields are read, the mask is 0xfffffffc. For input with only items, the mask
        // ends as 0xfffffffe, so the reflective path runs and bit 1 tells the constructor to
        // default next.
        if (mask0 == 0xfffffffc.toInt()) {
            return GetBestMilestonesResponseDto(
                items, 
                next
            )
        } else {
            // The volatile cache means reflection runs only until one thread stores the
            // constructor; threads that race may each look it up.
            val localConstructor: Constructor<GetBestMilestonesResponseDto> =
                this.constructorRef ?: 
                GetBestMilestonesResponseDto::class.java.getDeclaredConstructor(List::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing null fills the marker parameter that the defaults constructor signature
            // requires.
            return localConstructor.newInstance(
                items,
                next,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws; callers that need null support wrap the adapter with nullSafe().
     * Whether null fields are written depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: GetBestMilestonesResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfMilestoneDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
