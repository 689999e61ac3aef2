/*
 * Converts GetHierarchyNodeChildrenResponseDto to and from a JSON object with a required nodes
 * array, and hands each element to whatever adapter Moshi supplies for HierarchyNodeDto. The class
 * has no defaulted property, so fromJson needs no bitmask or reflective constructor and always
 * calls the constructor directly. A JSON null for nodes and a missing nodes key both raise an
 * exception.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetHierarchyNodeChildrenResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetHierarchyNodeChildrenResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nodes")

  /**
   * Element parsing and element errors come from the HierarchyNodeDto adapter that Moshi resolves
   * here.
   */
  private val listOfHierarchyNodeDtoAdapter:
      JsonAdapter<List<HierarchyNodeDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HierarchyNodeDto::class.java),
      emptySet(), "nodes")

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("GetHierarchyNodeChildrenResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetHierarchyNodeChildrenResponseDto {
    var nodes: List<HierarchyNodeDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null nodes value throws at once; if the key is repeated, the last array read replaces
        // earlier ones.
        0 -> nodes = listOfHierarchyNodeDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nodes", "nodes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array is accepted and yields an empty list; only a missing key throws here.
    return GetHierarchyNodeChildrenResponseDto(
        nodes = nodes ?: throw Util.missingProperty("nodes", "nodes", reader)
    )
  }

  /**
   * Writing always emits a nodes array, since the property read here is non-null; a null value_
   * throws instead.
   */
  override fun toJson(writer: JsonWriter, value_: GetHierarchyNodeChildrenResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nodes")
    listOfHierarchyNodeDtoAdapter.toJson(writer, value_.nodes)
    writer.endObject()
  }
}
