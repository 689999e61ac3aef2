/*
 * Converts SearchInfoDto to and from JSON objects keyed kind, query, resourceList and
 * syntaxVersion, handing each value to the Moshi adapter for its type. fromJson accepts keys in
 * any order and records in a bit mask which ones were present. When all four arrived it uses the
 * plain constructor; otherwise it uses Kotlin's default-argument constructor, found by reflection
 * and cached in constructorRef. toJson writes the four keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SearchInfoDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchInfoDto>() {
  /**
   * The key order fixes the indexes that selectName returns: 0 is kind, 1 is query, 2 is
   * resourceList and 3 is syntaxVersion.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "query", "resourceList",
      "syntaxVersion")

  private val nullableSearchKindAdapter: JsonAdapter<SearchKind?> =
      moshi.adapter(SearchKind::class.java, emptySet(), "kind")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "query")

  private val nullableResourceListDtoAdapter: JsonAdapter<ResourceListDto?> =
      moshi.adapter(ResourceListDto::class.java, emptySet(), "resourceList")

  private val nullableQuerySyntaxVersionAdapter: JsonAdapter<QuerySyntaxVersion?> =
      moshi.adapter(QuerySyntaxVersion::class.java, emptySet(), "syntaxVersion")

  /**
   * Set after the first lookup. Volatile lets other threads see the stored reference, though two
   * first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<SearchInfoDto>? = null

  /**
   * A capacity of 35 holds the 21-character prefix, the 13-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SearchInfoDto").append(')') }

  override fun fromJson(reader: JsonReader): SearchInfoDto {
    var kind: SearchKind? = null
    var query: String? = null
    var resourceList: ResourceListDto? = null
    var syntaxVersion: QuerySyntaxVersion? = null
    // Bit i stays set while the i-th constructor parameter is absent. An explicit JSON null still
    // clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          kind = nullableSearchKindAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          query = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          resourceList = nullableResourceListDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          syntaxVersion = nullableQuerySyntaxVersionAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: when all four keys are present, bits 0x1 to 0x8 are cleared from -1, which leaves
    // 0xfffffff0 and runs the plain constructor.
    if (mask0 == 0xfffffff0.toInt()) {
      return SearchInfoDto(
          kind = kind,
          query = query,
          resourceList = resourceList,
          syntaxVersion = syntaxVersion,
      )
    } else {
      // Example: when only query is present the mask is 0xfffffffd, so the constructor fills kind,
      // resourceList and syntaxVersion from their defaults.
      val localConstructor: Constructor<SearchInfoDto>? = constructorRef
      val constructorToUse =
          if (localConstructor == null) {
            val constructorType = SearchInfoDto::class.java.getDeclaredConstructor(
                SearchKind::class.java, String::class.java, ResourceListDto::class.java,
                QuerySyntaxVersion::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorType
            constructorType
          } else {
            localConstructor
          }
      return constructorToUse.newInstance(
          kind,
          query,
          resourceList,
          syntaxVersion,
          mask0,
          /* DefaultConstructorMarker */ null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, in this order. Whether the key of a null value appears depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("kind")
    nullableSearchKindAdapter.toJson(writer, value_.kind)
    writer.name("query")
    nullableStringAdapter.toJson(writer, value_.query)
    writer.name("resourceList")
    nullableResourceListDtoAdapter.toJson(writer, value_.resourceList)
    writer.name("syntaxVersion")
    nullableQuerySyntaxVersionAdapter.toJson(writer, value_.syntaxVersion)
    writer.endObject()
  }
}
