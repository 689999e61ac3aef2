/*
 * Reads and writes SearchStoreRequestDto as a JSON object of ten keys, with one Moshi adapter per
 * value type. query and next share the nullable String adapter, queryFacets and facets share the
 * list adapter, and the two exclude flags share the Boolean adapter. fromJson gathers the values
 * in local variables and tracks in mask0 which optional keys appeared. When all nine optional keys
 * were seen it builds the object directly; otherwise it uses the default-arguments constructor
 * cached in constructorRef. toJson needs a non-null value and writes every key in declaration
 * order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchStoreRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchStoreRequestDto>() {
  /**
   * Positions in this list are the cases in fromJson, and bit n of mask0 belongs to name n, so
   * inserting a name shifts both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("query", "mobileStorefront",
      "preferredLanguages", "queryFacets", "facets", "sort", "excludeOtherStorefronts",
      "excludeOwnedProducts", "limit", "next")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "query")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mobileStorefront")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "preferredLanguages")

  private val nullableListOfStoreFacetDtoAdapter: JsonAdapter<List<StoreFacetDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoreFacetDto::class.java),
      emptySet(), "queryFacets")

  private val nullableStoreSortDtoAdapter: JsonAdapter<StoreSortDto?> =
      moshi.adapter(StoreSortDto::class.java, emptySet(), "sort")

  /**
   * javaObjectType asks for the boxed Boolean type, so this adapter can yield null for a JSON
   * null; the Int adapter below does the same.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "excludeOtherStorefronts")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  @Volatile
  private var constructorRef: Constructor<SearchStoreRequestDto>? = null

  /**
   * Capacity 43 is the exact length: 21 characters of prefix, 21 for the class name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SearchStoreRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): SearchStoreRequestDto {
    var query: String? = null
    var mobileStorefront: String? = null
    var preferredLanguages: List<String>? = null
    var queryFacets: List<StoreFacetDto>? = null
    var facets: List<StoreFacetDto>? = null
    var sort: StoreSortDto? = null
    var excludeOtherStorefronts: Boolean? = null
    var excludeOwnedProducts: Boolean? = null
    var limit: Int? = null
    var next: String? = null
    // Every bit starts set; each optional key that is read clears its own bit (query bit 0,
    // preferredLanguages bit 2, through next at bit 9), while bit 1 for mobileStorefront is never
    // cleared.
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
          query = nullableStringAdapter.fromJson(reader)
          // A JSON null still clears the bit, so null is passed explicitly, which matches the
          // default anyway.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // An explicit null for the required key fails immediately, while a missing key is reported
        // only after endObject.
        1 -> mobileStorefront = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "mobileStorefront", "mobileStorefront", reader)
        2 -> {
          preferredLanguages = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          queryFacets = nullableListOfStoreFacetDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          facets = nullableListOfStoreFacetDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          sort = nullableStoreSortDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          excludeOtherStorefronts = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          excludeOwnedProducts = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffc02 leaves only bit 1 and bits 10 and up set, so all nine optional keys were read.
    // For example, a body with only mobileStorefront and query leaves mask0 at 0xfffffffe, so the
    // else branch runs and bits 2 to 9 give preferredLanguages through next their defaults.
    if (mask0 == 0xfffffc02.toInt()) {
      return SearchStoreRequestDto(
        query = query,
        mobileStorefront = mobileStorefront ?: throw Util.missingProperty("mobileStorefront",
            "mobileStorefront", reader),
        preferredLanguages = preferredLanguages,
        queryFacets = queryFacets,
        facets = facets,
        sort = sort,
        excludeOtherStorefronts = excludeOtherStorefronts,
        excludeOwnedProducts = excludeOwnedProducts,
        limit = limit,
        next = next
      )
    } else {
      // The parameter types must mirror the constructor: the ten properties, with boxed types for
      // the nullable Boolean and Int, then the primitive int mask and the marker; any mismatch
      // makes getDeclaredConstructor throw NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructorRef = this.constructorRef ?:
          SearchStoreRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, List::class.java, List::class.java,
          StoreSortDto::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter, and mask0 tells the constructor which
      // arguments to replace with their defaults.
      return localConstructorRef.newInstance(
        query,
        mobileStorefront ?: throw Util.missingProperty("mobileStorefront", "mobileStorefront",
            reader),
        preferredLanguages,
        queryFacets,
        facets,
        sort,
        excludeOtherStorefronts,
        excludeOwnedProducts,
        limit,
        next,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchStoreRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written for every value, in declaration order, including keys whose value is
    // null; whether those nulls show up in the output is left to the writer and the nullable
    // adapters.
    writer.beginObject()
    writer.name("query")
    nullableStringAdapter.toJson(writer, value_.query)
    writer.name("mobileStorefront")
    stringAdapter.toJson(writer, value_.mobileStorefront)
    writer.name("preferredLanguages")
    nullableListOfStringAdapter.toJson(writer, value_.preferredLanguages)
    writer.name("queryFacets")
    nullableListOfStoreFacetDtoAdapter.toJson(writer, value_.queryFacets)
    writer.name("facets")
    nullableListOfStoreFacetDtoAdapter.toJson(writer, value_.facets)
    writer.name("sort")
    nullableStoreSortDtoAdapter.toJson(writer, value_.sort)
    writer.name("excludeOtherStorefronts")
    nullableBooleanAdapter.toJson(writer, value_.excludeOtherStorefronts)
    writer.name("excludeOwnedProducts")
    nullableBooleanAdapter.toJson(writer, value_.excludeOwnedProducts)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
