/*
 * Maps GetPrayerListRequestDto to and from a JSON object with one key, "id", reading it through a
 * nullable String adapter. fromJson skips unknown keys and notes in mask0 whether "id" was
 * present. That choice decides between the direct constructor and the defaults constructor cached
 * in constructorRef. toJson writes "id" every time.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetPrayerListRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetPrayerListRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<GetPrayerListRequestDto>? = null

  override fun toString(): String =
      buildString(45) {
      append("GeneratedJsonAdapter(").append("GetPrayerListRequestDto").append(')') }



  override fun fromJson(reader: JsonReader): GetPrayerListRequestDto {
    var constructorRef = constructorRef
    var id: String? = null
    // mask0 starts with every bit set; reading "id" clears bit 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    // {"id":"x"} and {"id":null} both reach this branch, because presence alone clears the bit.
    if (mask0 == 0xfffffffe.toInt()) {
      return GetPrayerListRequestDto(
          id = id
      )
    }
    if (constructorRef == null) {
      // The defaults constructor is looked up by its parameter types (String, int mask, marker)
      // and cached for later calls.
      constructorRef = GetPrayerListRequestDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // The mask, which is -1 when "id" was absent, makes the constructor use the default for id;
    // the null fills the marker slot.
    return constructorRef.newInstance(id, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: GetPrayerListRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
