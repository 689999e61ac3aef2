/*
 * Reads and writes GetPrayerListResponseDto as a JSON object whose only key, "prayerList", holds a
 * nested object. That object is handled by the PrayerListDto adapter obtained from Moshi. fromJson
 * uses a one-bit presence mask to choose the plain constructor or the cached reflective defaults
 * constructor. toJson writes the key through the same nested adapter.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetPrayerListResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetPrayerListResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("prayerList")

  /**
   * Nested parsing is delegated here, so any failure inside the prayer list object comes from this
   * adapter.
   */
  private val nullablePrayerListDtoAdapter: JsonAdapter<PrayerListDto?> =
      moshi.adapter(PrayerListDto::class.java, emptySet(), "prayerList")

  @Volatile
  private var constructorRef: Constructor<GetPrayerListResponseDto>? = null

  override fun toString(): String =
      buildString(46) {
      append("GeneratedJsonAdapter(").append("GetPrayerListResponseDto").append(')') }



  override fun fromJson(reader: JsonReader): GetPrayerListResponseDto {
    // The cached constructor is copied into a local so the null check and the use below see the
    // same value.
    var constructorRef = constructorRef
    var prayerList: PrayerListDto? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their whole value, nested objects included.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          prayerList = nullablePrayerListDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    // The plain constructor is used only when "prayerList" was present, which leaves mask
    // 0xfffffffe.
    if (mask0 == 0xfffffffe.toInt()) {
      return GetPrayerListResponseDto(
          prayerList = prayerList
      )
    }
    if (constructorRef == null) {
      // The parameter types (PrayerListDto, int mask, marker) must match the Kotlin defaults
      // constructor, or the reflective lookup throws.
      constructorRef = GetPrayerListResponseDto::class.java.getDeclaredConstructor(PrayerListDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // An absent key leaves the mask at -1, so prayerList takes its default.
    return constructorRef.newInstance(prayerList, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: GetPrayerListResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key is written even when prayerList is null.
    writer.beginObject()
    writer.name("prayerList")
    nullablePrayerListDtoAdapter.toJson(writer, value_.prayerList)
    writer.endObject()
  }
}
