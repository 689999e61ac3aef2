/*
 * Converts InlineSearchRequestDto to and from a JSON object with ten optional keys, one per
 * constructor property. One Moshi instance supplies a delegate adapter per value type at
 * construction. Those delegates are shared: four string properties use the same string adapter,
 * and offset and limit share the int adapter. Reading fills ten null-initialized locals as keys
 * arrive in any order and then builds the object. Writing emits every key in one fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InlineSearchRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InlineSearchRequestDto>() {
  /**
   * Positions here are the indices selectName returns, so they must stay aligned with the when
   * branches in fromJson; moving a name would send its value to the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("query", "kind", "resourceId",
      "resourceVersion", "reference", "offset", "limit", "contextualizationKind",
      "generateTitleLinks", "syntaxVersion")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "query")

  private val nullableSearchKindAdapter: JsonAdapter<SearchKind?> =
      moshi.adapter(SearchKind::class.java, emptySet(), "kind")

  /**
   * The boxed Integer class is requested so that Moshi hands back a null-tolerant adapter; a
   * primitive int adapter would fail on a JSON null for offset or limit.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "offset")

  private val nullableContextualizationKindAdapter: JsonAdapter<ContextualizationKind?> =
      moshi.adapter(ContextualizationKind::class.java, emptySet(), "contextualizationKind")

  /**
   * Boxed for the same reason as the int adapter, so a JSON null for generateTitleLinks reads as
   * null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "generateTitleLinks")

  private val nullableSyntaxVersionAdapter: JsonAdapter<SyntaxVersion?> =
      moshi.adapter(SyntaxVersion::class.java, emptySet(), "syntaxVersion")

  /**
   * Capacity 44 is the exact label length: 21 characters for the prefix with its opening
   * parenthesis, 22 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("InlineSearchRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): InlineSearchRequestDto {
    var query: String? = null
    var kind: SearchKind? = null
    var resourceId: String? = null
    var resourceVersion: String? = null
    var reference: String? = null
    var offset: Int? = null
    var limit: Int? = null
    var contextualizationKind: ContextualizationKind? = null
    var generateTitleLinks: Boolean? = null
    var syntaxVersion: SyntaxVersion? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key missing from the JSON leaves its local at null, and a repeated key overwrites the
      // earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> query = nullableStringAdapter.fromJson(reader)
        1 -> kind = nullableSearchKindAdapter.fromJson(reader)
        2 -> resourceId = nullableStringAdapter.fromJson(reader)
        3 -> resourceVersion = nullableStringAdapter.fromJson(reader)
        4 -> reference = nullableStringAdapter.fromJson(reader)
        5 -> offset = nullableIntAdapter.fromJson(reader)
        6 -> limit = nullableIntAdapter.fromJson(reader)
        7 -> contextualizationKind = nullableContextualizationKindAdapter.fromJson(reader)
        8 -> generateTitleLinks = nullableBooleanAdapter.fromJson(reader)
        9 -> syntaxVersion = nullableSyntaxVersionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InlineSearchRequestDto(
        query = query,
        kind = kind,
        resourceId = resourceId,
        resourceVersion = resourceVersion,
        reference = reference,
        offset = offset,
        limit = limit,
        contextualizationKind = contextualizationKind,
        generateTitleLinks = generateTitleLinks,
        syntaxVersion = syntaxVersion,
    )
  }

  override fun toJson(writer: JsonWriter, value_: InlineSearchRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All ten names are written even when the value is null; whether a null property then appears
    // as a key depends on the writer's serializeNulls setting.
    writer.name("query")
    nullableStringAdapter.toJson(writer, value_.query)
    writer.name("kind")
    nullableSearchKindAdapter.toJson(writer, value_.kind)
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.name("resourceVersion")
    nullableStringAdapter.toJson(writer, value_.resourceVersion)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value_.offset)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("contextualizationKind")
    nullableContextualizationKindAdapter.toJson(writer, value_.contextualizationKind)
    writer.name("generateTitleLinks")
    nullableBooleanAdapter.toJson(writer, value_.generateTitleLinks)
    writer.name("syntaxVersion")
    nullableSyntaxVersionAdapter.toJson(writer, value_.syntaxVersion)
    writer.endObject()
  }
}
