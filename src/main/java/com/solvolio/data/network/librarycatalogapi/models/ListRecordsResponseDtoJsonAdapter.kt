/*
 * Converts JSON objects with the keys total, records, facets and userLanguage to
 * ListRecordsResponseDto and back. fromJson accepts the keys in any order and passes each value to
 * a nested adapter taken from Moshi when this adapter is built. It clears one mask bit per key it
 * reads. When all four keys appeared it calls the constructor directly; otherwise it finds, caches
 * and calls a constructor that takes the mask, so absent fields get their declared defaults.
 * toJson writes all four keys in a fixed order.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EmptyRange", "LocalVariableName")
class ListRecordsResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ListRecordsResponseDto>() {
  /**
   * selectName returns a key's position in this list, so the when branches 0 to 3 rely on this
   * order; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "records", "facets",
      "userLanguage")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "total")

  private val nullableListOfRecordDtoAdapter: JsonAdapter<List<RecordDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecordDto::class.java), emptySet(),
      "records")

  private val nullableListOfRecordFacetDtoAdapter: JsonAdapter<List<RecordFacetDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecordFacetDto::class.java),
      emptySet(), "facets")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userLanguage")

  @Volatile
  private var constructorRef: Constructor<ListRecordsResponseDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ListRecordsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): ListRecordsResponseDto? {
    var total: Long? = null
    var records: List<RecordDto>? = null
    var facets: List<RecordFacetDto>? = null
    var userLanguage: String? = null
    // Starts with every bit set; reading key n clears bit n even when its value is JSON null, so
    // an explicit null overrides the default while a still-set bit asks for it.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            total = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
            records = nullableListOfRecordDtoAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
            facets = nullableListOfRecordFacetDtoAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
            userLanguage = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all four keys read, bits 0 to 3 are cleared and the mask is 0xfffffff0; if facets is
    // missing, bit 2 stays set, giving 0xfffffff4 and the reflective path.
    return if (mask0 == 0xfffffff0.toInt()) {
      ListRecordsResponseDto(
        total = total,
        records = records,
        facets = facets,
        userLanguage = userLanguage
      )
    } else {
      // Parameter types are the four fields in order, then the int mask, then the marker class
      // whose slot the trailing null below fills.
      val localConstructor = constructorRef ?:
          ListRecordsResponseDto::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          List::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          total,
          records,
          facets,
          userLanguage,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ListRecordsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    nullableLongAdapter.toJson(writer, value_.total)
    writer.name("records")
    nullableListOfRecordDtoAdapter.toJson(writer, value_.records)
    writer.name("facets")
    nullableListOfRecordFacetDtoAdapter.toJson(writer, value_.facets)
    writer.name("userLanguage")
    nullableStringAdapter.toJson(writer, value_.userLanguage)
    writer.endObject()
  }
}
