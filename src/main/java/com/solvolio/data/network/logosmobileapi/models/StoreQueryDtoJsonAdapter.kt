/*
 * Converts StoreQueryDto to and from JSON with Moshi, using one adapter per field type built from
 * the supplied Moshi instance. fromJson reads keys in any order and records which ones appeared in
 * a bit mask. When every key appeared it calls the primary constructor; otherwise it calls the
 * Kotlin defaults constructor, found by reflection and cached in constructorRef. toJson writes the
 * same six keys in a fixed order.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.mobileapi.models.*
import com.solvolio.data.network.mobileapi.models.StoreSortDto

public class StoreQueryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StoreQueryDto>() {
  /**
   * The index of a name in this list is what selectName returns, and that index picks the branch
   * in fromJson, so this order must match the when cases and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("query", "queryFacets",
      "excludeOtherStorefronts", "excludeOwnedProducts", "sort", "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "query")

  private val nullableListOfStoreFacetDtoAdapter: JsonAdapter<List<StoreFacetDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoreFacetDto::class.java),
      emptySet(), "queryFacets")

  /**
   * One adapter serves both excludeOtherStorefronts and excludeOwnedProducts; the boxed type lets
   * a JSON null come through as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "excludeOtherStorefronts")

  private val nullableStoreSortDtoAdapter: JsonAdapter<StoreSortDto?> =
      moshi.adapter(StoreSortDto::class.java, emptySet(), "sort")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  @Volatile
  private var constructorRef: Constructor<StoreQueryDto>? = null

  /**
   * Capacity 35 is the exact length of the built text.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StoreQueryDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): StoreQueryDto {
    // All bits start set, and reading a key clears its bit (query is bit 0 through limit at bit
    // 5), so a bit still set means that parameter takes its default. A key given as JSON null
    // still clears its bit and passes null instead of the default.
    var mask = -1
    var query: String? = null
    var queryFacets: List<StoreFacetDto>? = null
    var excludeOtherStorefronts: Boolean? = null
    var excludeOwnedProducts: Boolean? = null
    var sort: StoreSortDto? = null
    var limit: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped together with their values; a repeated key overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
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
      }
    }
    reader.endObject()
    // This is the starting mask with the low six bits cleared, meaning every key was present. For
    // example, JSON with only query and limit gives 0xffffffde, so the defaults constructor runs
    // with bits 1 to 4 set.
    return if (mask == 0xffffffc0.toInt()) {
      StoreQueryDto(
        query = query,
        queryFacets = queryFacets,
        excludeOtherStorefronts = excludeOtherStorefronts,
        excludeOwnedProducts = excludeOwnedProducts,
        sort = sort,
        limit = limit
      )
    } else {
      val localConstructor = constructorRef ?: StoreQueryDto::class.java.getDeclaredConstructor(
          String::class.java, List::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, StoreSortDto::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
        }
      // mask tells the defaults constructor which arguments to replace with their declared
      // defaults; the trailing null fills the marker parameter.
      localConstructor.newInstance(query, queryFacets, excludeOtherStorefronts, excludeOwnedProducts,
          sort, limit, mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: StoreQueryDto?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written under its name, null or not; whether null values reach the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("query")
    nullableStringAdapter.toJson(writer, value.query)
    writer.name("queryFacets")
    nullableListOfStoreFacetDtoAdapter.toJson(writer, value.queryFacets)
    writer.name("excludeOtherStorefronts")
    nullableBooleanAdapter.toJson(writer, value.excludeOtherStorefronts)
    writer.name("excludeOwnedProducts")
    nullableBooleanAdapter.toJson(writer, value.excludeOwnedProducts)
    writer.name("sort")
    nullableStoreSortDtoAdapter.toJson(writer, value.sort)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value.limit)
    writer.endObject()
  }
}
