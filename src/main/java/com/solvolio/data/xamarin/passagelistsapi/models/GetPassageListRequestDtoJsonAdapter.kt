/*
 * Maps GetPassageListRequestDto to and from a JSON object with keys id and sortOrder, passing each
 * value to an adapter obtained from the Moshi instance. fromJson clears one mask bit for each key
 * it sees and uses the direct constructor only when both keys appeared. toJson always writes both
 * names in the same order.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetPassageListRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetPassageListRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "sortOrder")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableSortOrderAdapter: JsonAdapter<SortOrder?> = moshi.adapter(SortOrder::class.java,
      emptySet(), "sortOrder")

  @Volatile
  private var constructorRef: Constructor<GetPassageListRequestDto>? = null

  /**
   * The capacity of 46 is the exact length of the built text: 21 for the prefix, 24 for the class
   * name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GetPassageListRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetPassageListRequestDto {
    var id: String? = null
    var sortOrder: SortOrder? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for a name not listed; a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          sortOrder = nullableSortOrderAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both cleared. With only id present, mask0 is 0xfffffffe,
    // so the reflective path runs with bit 1 still set and sortOrder takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return GetPassageListRequestDto(
        id,
        sortOrder
      )
    } else {
      val localConstructor: Constructor<GetPassageListRequestDto> =
          constructorRef ?:
          GetPassageListRequestDto::class.java.getDeclaredConstructor(String::class.java,
          SortOrder::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
      return localConstructor.newInstance(
        id,
        sortOrder,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetPassageListRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("sortOrder")
    nullableSortOrderAdapter.toJson(writer, value_.sortOrder)
    writer.endObject()
  }
}
