/*
 * Converts GetPassageListResponseDto to and from JSON, handing the nested passageList object to
 * the PassageListDto adapter supplied by Moshi. A one-bit mask tracks whether passageList
 * appeared, and that bit decides between the direct constructor and the defaults constructor.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetPassageListResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetPassageListResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("passageList")

  private val nullablePassageListDtoAdapter: JsonAdapter<PassageListDto?> =
      moshi.adapter(PassageListDto::class.java, emptySet(), "passageList")

  @Volatile
  private var constructorRef: Constructor<GetPassageListResponseDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GetPassageListResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetPassageListResponseDto {
    var passageList: PassageListDto? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          passageList = nullablePassageListDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return GetPassageListResponseDto(
        passageList
      )
    } else {
      // Two threads may both find constructorRef null and each perform the lookup. Either one
      // stores an equivalent constructor, and @Volatile makes the stored reference visible to
      // later calls.
      val localConstructor: Constructor<GetPassageListResponseDto> =
          constructorRef ?:
          GetPassageListResponseDto::class.java.getDeclaredConstructor(PassageListDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
      return localConstructor.newInstance(
        passageList,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetPassageListResponseDto?) {
    // Every call writes the passageList name. For a null value, Moshi's JsonWriter emits null or
    // drops the name depending on its serializeNulls setting.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("passageList")
    nullablePassageListDtoAdapter.toJson(writer, value_.passageList)
    writer.endObject()
  }
}
