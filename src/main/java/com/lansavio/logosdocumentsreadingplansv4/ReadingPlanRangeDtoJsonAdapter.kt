/*
 * Converts ReadingPlanRangeDto to and from a JSON object with four optional keys, using a list
 * adapter for tracks, one string adapter shared by title and prebuiltCustomName, and a boxed
 * Boolean adapter. fromJson skips unknown keys and clears one mask bit per key it reads. Unless
 * all four keys were seen, it builds the object through a cached reflected constructor that fills
 * absent fields with their defaults. toJson always emits the four keys in declaration order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPlanRangeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReadingPlanRangeDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tracks", "title",
            "isUserDefined", "prebuiltCustomName")

    /**
     * Built from a parameterized List<ReadingPlanTrackDto> type so element objects go through
     * Moshi's adapter for ReadingPlanTrackDto.
     */
    private val nullableListOfReadingPlanTrackDtoAdapter: JsonAdapter<List<ReadingPlanTrackDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    ReadingPlanTrackDto::class.java), emptySet(), "tracks")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * javaObjectType requests the boxed Boolean so that a JSON null can be read as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isUserDefined")

    @Volatile
    private var constructorRef: Constructor<ReadingPlanRangeDto>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ReadingPlanRangeDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ReadingPlanRangeDto {
        var tracks: List<ReadingPlanTrackDto>? = null
        var title: String? = null
        var isUserDefined: Boolean? = null
        var prebuiltCustomName: String? = null
        // Every bit starts set, and reading tracks, title, isUserDefined and prebuiltCustomName
        // clears bits 0 to 3 in turn, even when the value read is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tracks = nullableListOfReadingPlanTrackDtoAdapter.fromJson(reader)
                    mask = mask and 0x0001.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0002.inv()
                }
                2 -> {
                    isUserDefined = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x0004.inv()
                }
                3 -> {
                    prebuiltCustomName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0008.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four keys appeared; for {"title":"A"} the mask is 0xfffffffd, so
        // the defaults constructor runs with tracks, isUserDefined and prebuiltCustomName left at
        // their defaults.
        if (mask == 0xfffffff0.toInt()) {
            return ReadingPlanRangeDto(
                    tracks,
                    title,
                    isUserDefined,
                    prebuiltCustomName
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ReadingPlanRangeDto> =
                this.constructorRef ?:
                    ReadingPlanRangeDto::class.java.getDeclaredConstructor(
                            List::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{this.constructorRef = it}
            return localConstructor.newInstance(
                    tracks,
                    title,
                    isUserDefined,
                    prebuiltCustomName,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReadingPlanRangeDto?) {
        // Only a null root value is rejected here; null fields are passed on to the nested
        // adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tracks")
        nullableListOfReadingPlanTrackDtoAdapter.toJson(writer, value_.tracks)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("isUserDefined")
        nullableBooleanAdapter.toJson(writer, value_.isUserDefined)
        writer.name("prebuiltCustomName")
        nullableStringAdapter.toJson(writer, value_.prebuiltCustomName)
        writer.endObject()
    }
}
