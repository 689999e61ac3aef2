/*
 * Converts UpdatePrayerListResponseDto to and from a JSON object with the single key "prayerList".
 * Parsing that key is passed to Moshi's adapter for PrayerListDto. fromJson follows the same path
 * as the other adapters in this package. A read key clears its bit in mask0. A full mask goes to
 * the primary constructor, and a missing key goes to the cached defaults-aware constructor. toJson
 * writes the one field.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdatePrayerListResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdatePrayerListResponseDto>() {
  /**
   * selectName returns 0 for prayerList and -1 for anything else, which is then skipped whole.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("prayerList")

  /**
   * Fetched once per adapter instance, so nested objects reuse the same PrayerListDto adapter on
   * every call.
   */
  private val nullablePrayerListDtoAdapter: JsonAdapter<PrayerListDto?> =
      moshi.adapter(PrayerListDto::class.java, emptySet(), "prayerList")

  @Volatile
  private var constructorRef: Constructor<UpdatePrayerListResponseDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("UpdatePrayerListResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): UpdatePrayerListResponseDto {
    var prayerList: PrayerListDto? = null
      // Only bit 0 is used. It ends as -2 when prayerList was read and stays -1 when it was
      // absent.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                prayerList = nullablePrayerListDtoAdapter.fromJson(reader)
                mask0 = mask0 and (1 shl 0).inv()
              }
              -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
              }
          }
      }
      reader.endObject()
      // An empty object {} leaves mask0 at -1, so the reflective branch runs and prayerList takes
      // its default.
      when (mask0) {
          (1 shl 0).inv() /* 0x1 : prayerList is present. */ ->
            return UpdatePrayerListResponseDto(
              prayerList = prayerList
            )
          else -> {
            // Reflectively invoke the synthetic defaults constructor when there are optional parameters.
            val localConstructor: Constructor<UpdatePrayerListResponseDto> = this.constructorRef ?:
              UpdatePrayerListResponseDto::class.java.getDeclaredConstructor(PrayerListDto::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it}
            // Arguments follow the constructor signature looked up above: the value, the mask,
            // then null for the marker.
            return localConstructor.newInstance(
              prayerList,
              mask0,
              null
            )
          }
      }
  }

  override fun toJson(writer: JsonWriter, value_: UpdatePrayerListResponseDto?) {
    // Null values must be handled by a nullSafe wrapper before they reach this adapter.
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prayerList")
    nullablePrayerListDtoAdapter.toJson(writer, value_.prayerList)
    writer.endObject()
  }
}
