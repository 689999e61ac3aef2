/*
 * Converts ComparisonResourceDto to and from JSON, reading seven known names through child
 * adapters resolved once from the Moshi instance and skipping any other name. Because every
 * property of the class defaults to null, values not seen in the input stay null and the primary
 * constructor is called directly, with no presence mask. As a result, an absent field and an
 * explicit JSON null give the same object. Writing emits all seven names in declaration order.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ComparisonResourceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ComparisonResourceDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "resourceReference",
    "resourceId",
    "flowDirection",
    "primaryResourceLanguage",
    "text",
    "percentDifference",
    "diffSegments"
  )

  private val nullableBibleReferenceDtoAdapter: JsonAdapter<BibleReferenceDto?> = moshi.adapter(BibleReferenceDto::class.java, emptySet(), "resourceReference")
  /**
   * Shared by resourceId, primaryResourceLanguage and text.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "resourceId")
  private val nullableFlowDirectionKindAdapter: JsonAdapter<FlowDirectionKind?> = moshi.adapter(FlowDirectionKind::class.java, emptySet(), "flowDirection")
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "percentDifference")
  /**
   * The list is built as a parameterized type so the element type ComparisonDiffSegmentDto
   * survives erasure and Moshi can pick an adapter for the elements.
   */
  private val nullableListOfComparisonDiffSegmentDtoAdapter = moshi.adapter<List<ComparisonDiffSegmentDto>?>(
    Types.newParameterizedType(List::class.java, ComparisonDiffSegmentDto::class.java), emptySet(), "diffSegments"
  )

  override fun toString(): String = "GeneratedJsonAdapter(ComparisonResourceDto)"

  override fun fromJson(reader: JsonReader): ComparisonResourceDto {
    var resourceReference: BibleReferenceDto? = null
    var resourceId: String? = null
    var flowDirection: FlowDirectionKind? = null
    var primaryResourceLanguage: String? = null
    var text: String? = null
    var percentDifference: Double? = null
    var diffSegments: List<ComparisonDiffSegmentDto>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Branch numbers are positions in options; a repeated name overwrites the earlier value, so
      // the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> resourceReference = nullableBibleReferenceDtoAdapter.fromJson(reader)
        1 -> resourceId = nullableStringAdapter.fromJson(reader)
        2 -> flowDirection = nullableFlowDirectionKindAdapter.fromJson(reader)
        3 -> primaryResourceLanguage = nullableStringAdapter.fromJson(reader)
        4 -> text = nullableStringAdapter.fromJson(reader)
        5 -> percentDifference = nullableDoubleAdapter.fromJson(reader)
        6 -> diffSegments = nullableListOfComparisonDiffSegmentDtoAdapter.fromJson(reader)
        -1 -> {
          // For unknown names both the name and its value are consumed, leaving the reader at the
          // next field.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return ComparisonResourceDto(
      resourceReference = resourceReference,
      resourceId = resourceId,
      flowDirection = flowDirection,
      primaryResourceLanguage = primaryResourceLanguage,
      text = text,
      percentDifference = percentDifference,
      diffSegments = diffSegments,
    )
  }

  override fun toJson(writer: JsonWriter, value: ComparisonResourceDto?) {
    // Only the DTO itself must be non-null; each property may be null and is handed to its child
    // adapter unchanged.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceReference")
    nullableBibleReferenceDtoAdapter.toJson(writer, value.resourceReference)

    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value.resourceId)

    writer.name("flowDirection")
    nullableFlowDirectionKindAdapter.toJson(writer, value.flowDirection)

    writer.name("primaryResourceLanguage")
    nullableStringAdapter.toJson(writer, value.primaryResourceLanguage)

    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)

    writer.name("percentDifference")
    nullableDoubleAdapter.toJson(writer, value.percentDifference)

    writer.name("diffSegments")
    nullableListOfComparisonDiffSegmentDtoAdapter.toJson(writer, value.diffSegments)

    writer.endObject()
  }
}
