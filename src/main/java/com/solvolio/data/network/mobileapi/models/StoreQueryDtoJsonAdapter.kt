/*
 * Reads and writes StoreQueryDto as a JSON object with six optional keys, delegating to nullable
 * adapters for String, List<StoreFacetDto>, Boolean, StoreSortDto and Int, with one Boolean
 * adapter shared by both exclusion flags. fromJson clears one mask bit per key it meets, bits 0 to
 * 5 in options order. It then picks the primary constructor when all six were seen, and otherwise
 * a cached default-argument constructor driven by the mask. toJson passes all six properties to
 * the writer in options order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreQueryDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StoreQueryDto>() {
  /**
   * Positions 0 to 5 must match the when branches and the mask bits in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("query", "queryFacets",
      "excludeOtherStorefronts", "excludeOwnedProducts", "sort", "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "query")

  private val nullableListOfStoreFacetDtoAdapter: JsonAdapter<List<StoreFacetDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoreFacetDto::class.java),
      emptySet(), "queryFacets")

  /**
   * javaObjectType asks for the boxed Boolean, whose adapter accepts JSON null, as both flags are
   * nullable.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "excludeOtherStorefronts")

  private val nullableStoreSortDtoAdapter: JsonAdapter<StoreSortDto?> =
      moshi.adapter(StoreSortDto::class.java, emptySet(), "sort")

  /**
   * The boxed Int type lets a JSON null limit decode to null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  @Volatile
  private var constructorRef: Constructor<StoreQueryDto>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StoreQueryDto").append(')')
    }

  override fun fromJson(reader: JsonReader): StoreQueryDto {
    var query: String? = null
    var queryFacets: List<StoreFacetDto>? = null
    var excludeOtherStorefronts: Boolean? = null
    var excludeOwnedProducts: Boolean? = null
    var sort: StoreSortDto? = null
    var limit: Int? = null
    // Every bit starts set; a bit still set at the end tells the default-argument constructor to
    // use the declared default for that parameter.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          query = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          queryFacets = nullableListOfStoreFacetDtoAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          excludeOtherStorefronts = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          excludeOwnedProducts = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          sort = nullableStoreSortDtoAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x00000020.inv()
        }
        -1 -> {
          // Unknown keys are not consumed by selectName, so the name and its whole value are
          // skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with bits 0 to 5 cleared, meaning every key was present; a key given as
    // null still counts as present.
    if (mask == 0xffffffc0.toInt()) {
      return StoreQueryDto(
        query = query,
        queryFacets = queryFacets,
        excludeOtherStorefronts = excludeOtherStorefronts,
        excludeOwnedProducts = excludeOwnedProducts,
        sort = sort,
        limit = limit
      )
    }
    // Example: {"query":"x","limit":5} clears bits 0 and 5, giving 0xffffffde, so queryFacets,
    // both flags and sort take their defaults. The boxed Boolean and Int types must match the
    // nullable parameters, or the lookup throws NoSuchMethodException.
    @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<StoreQueryDto> =
        this.constructorRef ?:
        StoreQueryDto::class.java.getDeclaredConstructor(String::class.java, List::class.java,
        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
        StoreSortDto::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    return localConstructor.newInstance(
      query,
      queryFacets,
      excludeOtherStorefronts,
      excludeOwnedProducts,
      sort,
      limit,
      mask,
      null
    )
  }

  /**
   * A null value throws instead of writing JSON null; null properties go to the writer, and
   * whether their names appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: StoreQueryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    nullableStringAdapter.toJson(writer, value_.query)
    writer.name("queryFacets")
    nullableListOfStoreFacetDtoAdapter.toJson(writer, value_.queryFacets)
    writer.name("excludeOtherStorefronts")
    nullableBooleanAdapter.toJson(writer, value_.excludeOtherStorefronts)
    writer.name("excludeOwnedProducts")
    nullableBooleanAdapter.toJson(writer, value_.excludeOwnedProducts)
    writer.name("sort")
    nullableStoreSortDtoAdapter.toJson(writer, value_.sort)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.endObject()
  }
}
