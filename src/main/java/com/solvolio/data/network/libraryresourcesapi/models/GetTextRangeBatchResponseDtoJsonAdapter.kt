/*
 * Converts GetTextRangeBatchResponseDto to and from JSON with Moshi. fromJson reads "resource" and
 * "results" through two delegate adapters and records in a bit mask which keys appeared. It then
 * calls the primary constructor when both keys appeared, and otherwise calls Kotlin's synthetic
 * defaults constructor, which it finds by reflection once and caches. toJson writes both keys back
 * in the same order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetTextRangeBatchResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetTextRangeBatchResponseDto>() {
    /**
     * Position in this list is the branch index in fromJson and the mask bit: "resource" is 0 and
     * clears bit 1, and "results" is 1 and clears bit 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resource", "results")

    private val nullableResourceIdDtoAdapter: JsonAdapter<ResourceIdDto?> =
        moshi.adapter(ResourceIdDto::class.java, emptySet(), "resource")

    private val nullableListOfServiceResultOfTextRangeDtoAdapter:
        JsonAdapter<List<ServiceResult<TextRangeDto>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(ServiceResult::class.java, TextRangeDto::class.java),
            ),
            emptySet(),
            "results",
        )

    @Volatile
    private var constructorRef: Constructor<GetTextRangeBatchResponseDto>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(" ).append("GetTextRangeBatchResponseDto" ).append(')')
    }

    override fun fromJson(reader: JsonReader): GetTextRangeBatchResponseDto {
        // All bits start set and each key read clears its own bit. A JSON null still clears the
        // bit, and a repeated key only overwrites the earlier value.
        var mask0 = -1
        reader.beginObject()
        var resource: ResourceIdDto? = null
        var results: List<ServiceResult<TextRangeDto>>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resource = nullableResourceIdDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    results = nullableListOfServiceResultOfTextRangeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // -1 and ~1 and ~2 is 0xfffffffc, so this holds only when both keys appeared; an empty
        // object keeps -1 and takes the reflective path.
        if (mask0 == 0xfffffffc.toInt()) {
            return GetTextRangeBatchResponseDto(
                resource = resource,
                results = results,
            )
        } else {
            // Parameter types must mirror the constructor order, followed by the int mask and the
            // marker; changing the data class constructor means changing this list and the
            // newInstance arguments together.
            val localConstructor: Constructor<GetTextRangeBatchResponseDto> =
                this.constructorRef ?:
                    GetTextRangeBatchResponseDto::class.java.getDeclaredConstructor(ResourceIdDto::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
                            this.constructorRef = it
                    }
            // Set bits in mask0 tell the constructor which parameters take their declared null
            // defaults, and the trailing null fills the marker slot.
            return localConstructor.newInstance(
                resource,
                results,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetTextRangeBatchResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resource")
        nullableResourceIdDtoAdapter.toJson(writer, value_.resource)
        writer.name("results")
        nullableListOfServiceResultOfTextRangeDtoAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
