/*
 * Converts UpdatePrayerListRequestDto to and from a JSON object with the keys "id" and "title",
 * both handled by one nullable String adapter. fromJson notes in a bit mask which keys it read. If
 * both were read, it calls the constructor directly. Otherwise it calls the defaults-aware
 * constructor, so any missing key takes the data class default; that constructor is looked up by
 * reflection once and then cached in constructorRef. toJson always writes id first and then title.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdatePrayerListRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdatePrayerListRequestDto>() {
  /**
   * The key order sets the indices that selectName returns: 0 for id, 1 for title, and -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Volatile, so once one thread stores the reflected constructor, other threads calling fromJson
   * see it and reuse it.
   */
  @Volatile
  private var constructorRef: Constructor<UpdatePrayerListRequestDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("UpdatePrayerListRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): UpdatePrayerListRequestDto {
    var title: String? = null
      // Every bit starts set, and reading a key clears its bit. A bit still set after the loop
      // means that parameter was absent and must take its default.
      var mask0 = -1
      var id: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                // An explicit JSON null is accepted here, and it still counts as present.
                id = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and (1 shl 0).inv()
              }
              1 -> {
                title = nullableStringAdapter.fromJson(reader)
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
      // With both keys read, mask0 is -4, which is ~1 and ~2 combined. With only id read it is -2:
      // bit 1 stays set, so title falls back to its default.
      when (mask0) {
          (1 shl 0).inv() /* 0x1 : id is present. */ and (1 shl 1).inv() /* 0x2 : title is present. */ ->
            return UpdatePrayerListRequestDto(
              id = id,
              title = title
            )
          else -> {
            // Reflectively invoke the synthetic defaults constructor when there are optional parameters.
            val localConstructor: Constructor<UpdatePrayerListRequestDto> = this.constructorRef ?:
              UpdatePrayerListRequestDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The final null fills the marker parameter that sets this constructor apart from the
            // primary one.
            return localConstructor.newInstance(
              id,
              title,
              mask0,
              null
            )
          }
      }
  }

  override fun toJson(writer: JsonWriter, value_: UpdatePrayerListRequestDto?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // Under Moshi's default writer settings a null value is dropped together with its name; with
    // serializeNulls on, it is written as null.
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
