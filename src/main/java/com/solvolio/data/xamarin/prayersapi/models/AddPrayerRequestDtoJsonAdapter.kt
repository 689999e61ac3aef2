/*
 * Converts AddPrayerRequestDto to and from JSON. fromJson walks the object, reads the two known
 * keys through nested Moshi adapters and skips every other key before building the DTO. toJson
 * writes both fields in a fixed order. A bitmask records which keys appeared, so absent fields
 * take the data class defaults.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddPrayerRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddPrayerRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("prayerListId", "prayer")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "prayerListId")

  private val nullablePrayerDtoAdapter: JsonAdapter<PrayerDto?> =
      moshi.adapter(PrayerDto::class.java, emptySet(), "prayer")

  @Volatile
  private var constructorRef: Constructor<AddPrayerRequestDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AddPrayerRequestDto").append(')')
    }

  override fun fromJson(reader: JsonReader): AddPrayerRequestDto {
    var prayerListId: String? = null
    var prayer: PrayerDto? = null
    // mask0 starts with all bits set, and each key read clears one bit: bit 0 for prayerListId and
    // bit 1 for prayer. Reading both gives 0xfffffffc, the direct path below. Reading only prayer
    // leaves 0xfffffffd, so the defaults constructor fills in prayerListId.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          prayerListId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          prayer = nullablePrayerDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Keys the sender adds beyond these two are dropped with their values and never fail the
          // read. A repeated known key is read again, and the later value wins.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      return AddPrayerRequestDto(
          prayerListId = prayerListId,
          prayer = prayer
      )
    } else {
      // The constructor taking both fields, the mask and a marker is found by reflection once and
      // then reused from constructorRef. The trailing null fills the marker slot.
      val localConstructor: Constructor<AddPrayerRequestDto> = this.constructorRef ?:
          AddPrayerRequestDto::class.java.getDeclaredConstructor(String::class.java,
          PrayerDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          prayerListId,
          prayer,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AddPrayerRequestDto?) {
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
