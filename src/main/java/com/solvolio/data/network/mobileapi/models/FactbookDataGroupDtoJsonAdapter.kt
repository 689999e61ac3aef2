/*
 * Converts FactbookDataGroupDto to and from a JSON object with the keys kind and dataList, using
 * adapters obtained from moshi when this adapter is built. fromJson records which keys appeared in
 * a two-bit mask. It then builds the object directly if both keys were present, or through a
 * cached defaults constructor otherwise. toJson always writes both names, in order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FactbookDataGroupDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FactbookDataGroupDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "dataList")

  private val nullableFactbookDataGroupKindAdapter: JsonAdapter<FactbookDataGroupKind?> =
      moshi.adapter(FactbookDataGroupKind::class.java, emptySet(), "kind")

  /**
   * The parameterized List type keeps FactbookDataDto as the element type, so moshi returns a list
   * adapter that parses each element as an entry object.
   */
  private val nullableListOfFactbookDataDtoAdapter: JsonAdapter<List<FactbookDataDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FactbookDataDto::class.java),
      emptySet(), "dataList")

  @Volatile
  private var constructorRef: Constructor<FactbookDataGroupDto>? = null

  /**
   * 42 = 21 for the prefix + 20 for FactbookDataGroupDto + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FactbookDataGroupDto").append(')') }

  override fun fromJson(reader: JsonReader): FactbookDataGroupDto? {
      reader.beginObject()
      var kind: FactbookDataGroupKind? = null
      var dataList: List<FactbookDataDto>? = null
      // Bit 0 tracks kind and bit 1 tracks dataList. Both start set and are cleared when their key
      // is read, even when the value is null.
      var mask0 = -1
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            kind = nullableFactbookDataGroupKindAdapter.fromJson(reader)
            mask0 = mask0 and 1.inv()
          }
          1 -> {
            dataList = nullableListOfFactbookDataDtoAdapter.fromJson(reader)
            mask0 = mask0 and 2.inv()
          }
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xfffffffc means both low bits are cleared. For example, a body with only dataList leaves
      // 0xfffffffd, so kind takes its default through the reflective constructor.
      return if (mask0 == 0xfffffffc.toInt()) {
        FactbookDataGroupDto(
            kind = kind,
            dataList = dataList,
        )
      } else {
        // The parameter types must mirror the synthetic constructor: the two fields, the int mask,
        // then the marker, for which null is passed.
        val localConstructor: Constructor<FactbookDataGroupDto> = this.constructorRef ?:
            FactbookDataGroupDto::class.java.getDeclaredConstructor(FactbookDataGroupKind::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        localConstructor.newInstance(
            kind,
            dataList,
            mask0,
            null,
        )
      }
  }

  override fun toJson(writer: JsonWriter, value_: FactbookDataGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    nullableFactbookDataGroupKindAdapter.toJson(writer, value_.kind)
    writer.name("dataList")
    nullableListOfFactbookDataDtoAdapter.toJson(writer, value_.dataList)
    writer.endObject()
  }
}
