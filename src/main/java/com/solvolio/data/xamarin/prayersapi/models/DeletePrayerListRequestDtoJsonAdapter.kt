/*
 * Converts DeletePrayerListRequestDto to and from a JSON object with one nullable string key,
 * "prayerListId". fromJson scans the object, skipping unknown names, and tracks in mask0 whether
 * the key was seen. That bit decides between the plain constructor and the reflective
 * default-argument constructor cached in constructorRef.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DeletePrayerListRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeletePrayerListRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("prayerListId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "prayerListId")

  @Volatile
  private var constructorRef: Constructor<DeletePrayerListRequestDto>? = null

  /**
   * Capacity 48 is 21 prefix characters plus 26 for the class name plus the closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DeletePrayerListRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): DeletePrayerListRequestDto {
    var prayerListId: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          prayerListId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName consumes the unknown name first and skipValue then drops its value, leaving
          // the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return DeletePrayerListRequestDto(
          prayerListId = prayerListId
      )
    }
    val localConstructor: Constructor<DeletePrayerListRequestDto> = this.constructorRef ?: DeletePrayerListRequestDto::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // mask0 passes through unchanged: with bit 0 still set, the constructor substitutes the
    // default value for prayerListId.
    return localConstructor.newInstance(
        prayerListId,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeletePrayerListRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prayerListId")
    nullableStringAdapter.toJson(writer, value_.prayerListId)
    writer.endObject()
  }
}
