/*
 * Converts CreatePrayerListResponseDto to and from a JSON object whose only key, "prayerList", is
 * handled by Moshi's adapter for a nullable PrayerListDto. A key that is present, even with a null
 * value, is passed straight to the plain constructor. A missing key sends construction through the
 * default-argument constructor with mask bit 0 still set.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CreatePrayerListResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreatePrayerListResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("prayerList")

  private val nullablePrayerListDtoAdapter: JsonAdapter<PrayerListDto?> = moshi.adapter(PrayerListDto::class.java, emptySet(),
      "prayerList")

  @Volatile
  private var constructorRef: Constructor<CreatePrayerListResponseDto>? = null

  /**
   * Capacity 49 fits the text exactly: 21 characters of prefix, 27 of class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("CreatePrayerListResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): CreatePrayerListResponseDto {
    var prayerList: PrayerListDto? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          prayerList = nullablePrayerListDtoAdapter.fromJson(reader)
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
      return CreatePrayerListResponseDto(
          prayerList = prayerList
      )
    }
    val localConstructor: Constructor<CreatePrayerListResponseDto> = this.constructorRef ?: CreatePrayerListResponseDto::class.java.getDeclaredConstructor(PrayerListDto::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        prayerList,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * The key is written even when prayerList is null; whether that field then appears in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: CreatePrayerListResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prayerList")
    nullablePrayerListDtoAdapter.toJson(writer, value_.prayerList)
    writer.endObject()
  }
}
