/*
 * Reads and writes GroupDocumentsDto as a JSON object with the keys "documents" and "totalCount".
 * Each list element goes to whichever GroupDocumentDto adapter Moshi resolves. A bitmask records
 * which keys appeared, so absent ones fall back to the data class defaults of a null list and
 * zero.
 */
package com.solvolio.documents.contracts.documentsharing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupDocumentsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GroupDocumentsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documents", "totalCount")

  /**
   * newParameterizedType builds List<GroupDocumentDto>, so Moshi returns a list adapter that hands
   * each element to the element type's adapter.
   */
  private val nullableListOfGroupDocumentDtoAdapter: JsonAdapter<List<GroupDocumentDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      GroupDocumentDto::class.java), emptySet(), "documents")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "totalCount")

  @Volatile
  private var constructorRef: Constructor<GroupDocumentsDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GroupDocumentsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GroupDocumentsDto {
    var documents: List<GroupDocumentDto>? = null
    var totalCount: Int = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documents = nullableListOfGroupDocumentDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          // An explicit JSON null for "totalCount" throws; only a missing key falls back to 0.
          totalCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("totalCount", "totalCount", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared, so both keys were read. For example,
    // {"totalCount":3} leaves 0xfffffffd, and bit 0 stays set, so documents takes its default of
    // null through the reflective constructor.
    return if (mask0 == 0xfffffffc.toInt()) {
      GroupDocumentsDto(
        documents = documents,
        totalCount = totalCount,
      )
    } else {
      // Cached after the first lookup; the parameter types are the list, the Int count, the Int
      // mask and the marker type.
      val localConstructor = this.constructorRef ?:
          GroupDocumentsDto::class.java.getDeclaredConstructor(
          List::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
              ).also { this.constructorRef = it }
      localConstructor.newInstance(
          documents,
          totalCount,
          mask0,
          null,
      )
    }
  }

  /**
   * Writes both keys in a fixed order. A null list may be omitted, depending on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: GroupDocumentsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documents")
    nullableListOfGroupDocumentDtoAdapter.toJson(writer, value_.documents)
    writer.name("totalCount")
    intAdapter.toJson(writer, value_.totalCount)
    writer.endObject()
  }
}
