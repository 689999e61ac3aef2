/*
 * Reads and writes GetUserIsbnDataResponseDto as a JSON object with "data", a list of
 * UserIsbnDataDto, and "total", an integer, both optional. fromJson clears bit 0 of a mask when
 * "data" is read and bit 1 when "total" is read. A full object goes through the plain constructor.
 * A partial one goes through the cached synthetic defaults constructor, so missing fields get
 * their defaults. toJson always writes both names in the same order.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "FunctionName", "DefaultLocale", "RemoveRedundantQualifierName", "UnusedImport",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "RedundantVisibilityModifier", "USELESS_CAST", "UselessCallOnNotNull")
public class GetUserIsbnDataResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetUserIsbnDataResponseDto>() {
  /**
   * Position 0 is data and position 1 is total, matching the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "total")

  /**
   * Built from a parameterized List type so that each element is read with the adapter Moshi
   * supplies for UserIsbnDataDto.
   */
  private val nullableListOfUserIsbnDataDtoAdapter: JsonAdapter<List<UserIsbnDataDto>?> =
      moshi.adapter<List<UserIsbnDataDto>?>(Types.newParameterizedType(List::class.java,
      UserIsbnDataDto::class.java), emptySet(), "data")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "total")

  @Volatile
  private var constructorRef: Constructor<GetUserIsbnDataResponseDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetUserIsbnDataResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetUserIsbnDataResponseDto {
    var data: List<UserIsbnDataDto>? = null
    var total: Int? = null
    // Starts at -1 with every bit set. Each field that is read clears its own bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableListOfUserIsbnDataDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown members such as an extra "page" key are consumed whole and ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"data":[]} the mask ends at 0xfffffffe, which fails this check, so total is filled from
    // its default by the reflective path.
    return if (mask0 == 0xfffffffc.toInt()) {
      GetUserIsbnDataResponseDto(
        data = data,
        total = total
      )
    } else {
      val localConstructor: Constructor<GetUserIsbnDataResponseDto> =
          this.constructorRef ?:
          GetUserIsbnDataResponseDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A null list or total read explicitly from JSON is passed through unchanged, because only
      // an unread field has its bit still set.
      localConstructor.newInstance(
          data,
          total,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetUserIsbnDataResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfUserIsbnDataDtoAdapter.toJson(writer, value_.data)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
