/*
 * Converts UpdatePrayerRequestDto to and from a JSON object with the keys "prayerListId" and
 * "prayer". A nullable String adapter handles the id and Moshi's PrayerDto adapter handles the
 * nested prayer. fromJson scans the keys in any order, skips unknown keys, and clears one mask bit
 * per key it reads. If both keys were read, the result comes from the primary constructor.
 * Otherwise the cached defaults-aware constructor fills the gaps. toJson writes prayerListId, then
 * prayer.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdatePrayerRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdatePrayerRequestDto>() {
  /**
   * Index 0 maps to prayerListId and index 1 to prayer. Reordering these keys would also require
   * reordering the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("prayerListId", "prayer")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "prayerListId")

  private val nullablePrayerDtoAdapter: JsonAdapter<PrayerDto?> =
      moshi.adapter(PrayerDto::class.java, emptySet(), "prayer")

  /**
   * Starts null. The first fromJson call that lacks a key stores the reflected constructor here
   * for later calls.
   */
  @Volatile
  private var constructorRef: Constructor<UpdatePrayerRequestDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("UpdatePrayerRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): UpdatePrayerRequestDto {
    var prayer: PrayerDto? = null
      // Bit 0 tracks prayerListId and bit 1 tracks prayer. Set bits mark parameters that need
      // their defaults.
      var mask0 = -1
      var prayerListId: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                prayerListId = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and (1 shl 0).inv()
              }
              1 -> {
                // If the key appears more than once, the last value wins, because each read
                // overwrites the variable.
                prayer = nullablePrayerDtoAdapter.fromJson(reader)
                mask0 = mask0 and (1 shl 1).inv()
              }
              -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Example: {"prayer":{...}} clears only bit 1, leaving mask0 at -3. It matches neither -4
      // nor the direct branch, so prayerListId is defaulted through reflection.
      when (mask0) {
          (1 shl 0).inv() /* 0x1 : prayerListId is present. */ and (1 shl 1).inv() /* 0x2 : prayer is present. */ ->
            return UpdatePrayerRequestDto(
              prayerListId = prayerListId,
              prayer = prayer
            )
          else -> {
            // Reflectively invoke the synthetic defaults constructor when there are optional parameters.
            val localConstructor: Constructor<UpdatePrayerRequestDto> = this.constructorRef ?:
              UpdatePrayerRequestDto::class.java.getDeclaredConstructor(String::class.java,
              PrayerDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A reflective failure here, such as a changed constructor signature, surfaces as an
            // exception from newInstance.
            return localConstructor.newInstance(
              prayerListId,
              prayer,
              mask0,
              null
            )
          }
      }
  }

  override fun toJson(writer: JsonWriter, value_: UpdatePrayerRequestDto?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prayerListId")
    nullableStringAdapter.toJson(writer, value_.prayerListId)
    writer.name("prayer")
    nullablePrayerDtoAdapter.toJson(writer, value_.prayer)
    writer.endObject()
  }
}
