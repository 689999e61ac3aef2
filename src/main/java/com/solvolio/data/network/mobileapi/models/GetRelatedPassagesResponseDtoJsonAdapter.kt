/*
 * Maps GetRelatedPassagesResponseDto to and from a JSON object with the keys "crossReferences",
 * "parallels" and "relations". Each key is handled by a Moshi adapter for its ServiceResult type,
 * fetched once at construction. All three fields are optional, so fromJson clears one mask bit per
 * key it sees and builds the object directly only when all three appeared. Otherwise it looks up
 * the defaults-aware constructor by reflection, caches it in constructorRef and passes it the
 * mask. toJson writes the three keys in the same order every time.
 */
package com.solvolio.data.network.mobileapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetRelatedPassagesResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetRelatedPassagesResponseDto>() {
    private val options = JsonReader.Options.of("crossReferences", "parallels", "relations")

    private val nullableServiceResultOfCrossReferencesItemDtoAdapter =
        moshi.adapter<ServiceResult<CrossReferencesItemDto>?>(
            Types.newParameterizedType(
                ServiceResult::class.java,
                CrossReferencesItemDto::class.java,
            ),
            emptySet(),
            "crossReferences",
        )

    /**
     * The parallels payload is a list, so its type nests a List parameterization inside
     * ServiceResult.
     */
    private val nullableServiceResultOfListOfParallelPassageItemDtoAdapter =
        moshi.adapter<ServiceResult<List<ParallelPassageItemDto>>?>(
            Types.newParameterizedType(
                ServiceResult::class.java,
                Types.newParameterizedType(
                    List::class.java,
                    ParallelPassageItemDto::class.java,
                ),
            ),
            emptySet(),
            "parallels",
        )

    private val nullableServiceResultOfRelationsForReferenceDtoAdapter =
        moshi.adapter<ServiceResult<RelationsForReferenceDto>?>(
            Types.newParameterizedType(
                ServiceResult::class.java,
                RelationsForReferenceDto::class.java,
            ),
            emptySet(),
            "relations",
        )

    @Volatile
    private var constructorRef: Constructor<GetRelatedPassagesResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GetRelatedPassagesResponseDto)"

    override fun fromJson(reader: JsonReader): GetRelatedPassagesResponseDto {
        var crossReferences: ServiceResult<CrossReferencesItemDto>? = null
        var parallels: ServiceResult<List<ParallelPassageItemDto>>? = null
        var relations: ServiceResult<RelationsForReferenceDto>? = null
        // Bits 0, 1 and 2 track crossReferences, parallels and relations. Each bit starts set and
        // is cleared once its key is read, whether or not the value is null.
        var mask0 = -1

        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    crossReferences = nullableServiceResultOfCrossReferencesItemDtoAdapter.fromJson(
                        reader,
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    parallels = nullableServiceResultOfListOfParallelPassageItemDtoAdapter.fromJson(
                        reader,
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    relations = nullableServiceResultOfRelationsForReferenceDtoAdapter.fromJson(
                        reader,
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared. For example, JSON with only "parallels"
        // leaves 0xfffffffd (-3), so bits 0 and 2 stay set and the else branch gives
        // crossReferences and relations their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return GetRelatedPassagesResponseDto(
                crossReferences = crossReferences,
                parallels = parallels,
                relations = relations,
            )
        } else {
            // The lookup matches three ServiceResult parameters followed by the int mask and the
            // marker type. The result is cached, so later reads reuse it instead of reflecting
            // again.
            val localConstructor: Constructor<GetRelatedPassagesResponseDto> =
                this.constructorRef ?: GetRelatedPassagesResponseDto::class.java.getDeclaredConstructor(
                    ServiceResult::class.java,
                    ServiceResult::class.java,
                    ServiceResult::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Null is passed for the marker argument. The mask decides which of the three passed
            // values are replaced by their defaults.
            return localConstructor.newInstance(
                crossReferences,
                parallels,
                relations,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GetRelatedPassagesResponseDto?,
    ) {
        // A null DTO is refused outright. Callers who want null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("crossReferences")
        nullableServiceResultOfCrossReferencesItemDtoAdapter.toJson(
            writer,
            value_.crossReferences,
        )
        writer.name("parallels")
        nullableServiceResultOfListOfParallelPassageItemDtoAdapter.toJson(
            writer,
            value_.parallels,
        )
        writer.name("relations")
        nullableServiceResultOfRelationsForReferenceDtoAdapter.toJson(
            writer,
            value_.relations,
        )
        writer.endObject()
    }
}
