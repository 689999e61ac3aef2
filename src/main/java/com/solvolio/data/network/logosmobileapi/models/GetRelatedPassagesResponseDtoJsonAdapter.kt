/*
 * Reads and writes the JSON object for GetRelatedPassagesResponseDto with Moshi. Each of its three
 * keys is turned into a nullable ServiceResult by a nested adapter that is fetched once when this
 * adapter is built. fromJson scans the keys by index and records in a bit mask which ones
 * appeared. It then calls either the plain constructor or a reflective defaults constructor, so
 * that keys which never appeared get their declared defaults. toJson always writes all three keys
 * in a fixed order. The only mutable state is the cached constructor, which all calls on one
 * adapter share.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.solvolio.data.network.ServiceResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.mobileapi.models.*

public class GetRelatedPassagesResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetRelatedPassagesResponseDto>() {
  // The key order here fixes the indexes that selectName returns: 0, 1 and 2 map to the when
  // branches below, so reordering the keys means changing both.
  private val options: JsonReader.Options = JsonReader.Options.of("crossReferences", "parallels",
      "relations")

  // The type is built as ServiceResult<CrossReferencesItemDto> so that Moshi resolves the generic
  // argument instead of a raw ServiceResult.
  private val nullableServiceResultOfCrossReferencesItemDtoAdapter:
      JsonAdapter<ServiceResult<CrossReferencesItemDto>?> =
      moshi.adapter(Types.newParameterizedType(ServiceResult::class.java,
      CrossReferencesItemDto::class.java), emptySet(), "crossReferences")

  private val nullableServiceResultOfListOfParallelPassageItemDtoAdapter:
      JsonAdapter<ServiceResult<List<ParallelPassageItemDto>>?> =
      moshi.adapter(Types.newParameterizedType(ServiceResult::class.java,
      Types.newParameterizedType(List::class.java, ParallelPassageItemDto::class.java)), emptySet(),
      "parallels")

  private val nullableServiceResultOfRelationsForReferenceDtoAdapter:
      JsonAdapter<ServiceResult<RelationsForReferenceDto>?> =
      moshi.adapter(Types.newParameterizedType(ServiceResult::class.java,
      RelationsForReferenceDto::class.java), emptySet(), "relations")

  // This is cached after the first reflective lookup and is volatile so other threads see the
  // stored value; a race at most repeats the lookup.
  @Volatile
  private var constructorRef: Constructor<GetRelatedPassagesResponseDto>? = null

  // The capacity of 51 is the exact length of "GeneratedJsonAdapter(" (21), plus the class name
  // (29), plus ")" (1).
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GetRelatedPassagesResponseDto").append(')')
   }

  override fun fromJson(reader: JsonReader): GetRelatedPassagesResponseDto {
    var crossReferences: ServiceResult<CrossReferencesItemDto>? = null
    var parallels: ServiceResult<List<ParallelPassageItemDto>>? = null
    var relations: ServiceResult<RelationsForReferenceDto>? = null
    // All bits start set, and each key that is seen clears its bit, so a bit that is still set
    // marks a parameter whose default must be used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          crossReferences = nullableServiceResultOfCrossReferencesItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          parallels = nullableServiceResultOfListOfParallelPassageItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          relations = nullableServiceResultOfRelationsForReferenceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 were all cleared, so every key was present and the ordinary
    // constructor is enough. For example, JSON with only "parallels" leaves the mask at
    // 0xfffffffd, so bits 0 and 2 stay set and the else branch runs.
    if (mask0 == 0xfffffff8.toInt()) {
      return GetRelatedPassagesResponseDto(
        crossReferences = crossReferences,
        parallels = parallels,
        relations = relations
      )
    } else {
      // Kotlin's defaults constructor takes the three values, the int mask and a marker; for each
      // mask bit that is set, it ignores the passed value and uses the declared default.
      val localConstructor: Constructor<GetRelatedPassagesResponseDto> = this.constructorRef ?:
          GetRelatedPassagesResponseDto::class.java.getDeclaredConstructor(ServiceResult::class.java,
          ServiceResult::class.java, ServiceResult::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          crossReferences,
          parallels,
          relations,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetRelatedPassagesResponseDto?) {
    // A null DTO is rejected here; callers who want null in the output need the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("crossReferences")
    nullableServiceResultOfCrossReferencesItemDtoAdapter.toJson(writer, value_.crossReferences)
    writer.name("parallels")
    nullableServiceResultOfListOfParallelPassageItemDtoAdapter.toJson(writer, value_.parallels)
    writer.name("relations")
    nullableServiceResultOfRelationsForReferenceDtoAdapter.toJson(writer, value_.relations)
    writer.endObject()
  }
}
