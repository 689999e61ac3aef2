/*
 * Parses and writes GetCitationFormatsResponseDto, whose only field is the items list. Parsing
 * uses a list adapter built from Moshi for List<CitationFormatDto>, and a mask bit records whether
 * items was present. The mask decides between the direct constructor and the reflective defaults
 * constructor, which is cached after the first lookup. Writing emits the items name and then the
 * list through the same adapter.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetCitationFormatsResponseDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<GetCitationFormatsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The parameterized List type lets Moshi return an adapter that parses each element as a
     * CitationFormatDto.
     */
    private val nullableListOfCitationFormatDtoAdapter: JsonAdapter<List<CitationFormatDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            CitationFormatDto::class.java), emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<GetCitationFormatsResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "GetCitationFormatsResponseDto" + ")"

    override fun fromJson(reader: JsonReader): GetCitationFormatsResponseDto {
        var items: List<CitationFormatDto>? = null
        // Bit 0 of this mask starts set and is cleared once items has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = nullableListOfCitationFormatDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Names not in options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means items was read, so the constructor gets every argument. Otherwise the
        // mask stays -1, and bit 0 tells the defaults constructor to use the default for items.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetCitationFormatsResponseDto(
                items 
            )
        } else {
            // The reflective lookup is stored in the volatile field, so it is done once, or a few
            // times if threads race.
            val localConstructor: Constructor<GetCitationFormatsResponseDto> =
                this.constructorRef ?: 
                GetCitationFormatsResponseDto::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                items,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws; wrap with nullSafe() to allow it. Null items follow the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: GetCitationFormatsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfCitationFormatDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
