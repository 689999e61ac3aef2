/*
 * Reads and writes GetCalendarsRequestDto as a JSON object with the nullable keys "language",
 * "limit" and "nextToken". fromJson records which keys appeared in a bit mask, using one bit per
 * property. The mask decides between the normal constructor and a default-argument constructor
 * that is found by reflection and then cached. toJson writes all three keys in declaration order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetCalendarsRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetCalendarsRequestDto>() {
  /**
   * Positions 0, 1 and 2 match the when branches and bits 0, 1 and 2 of mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("language", "limit", "nextToken")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "language")

  /**
   * Uses the boxed Integer type, so a JSON null becomes a null limit instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  @Volatile
  private var constructorRef: Constructor<GetCalendarsRequestDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GetCalendarsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetCalendarsRequestDto {
    var language: String? = null
    var limit: Int? = null
    var nextToken: String? = null
    // A set bit i means property i was absent and should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          nextToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0 to 2 cleared, which happens only when all three keys were read. For
    // example, if only "limit" is present, mask0 is 0xfffffffd. Bits 0 and 2 are still set, so the
    // else branch lets language and nextToken default.
    if (mask0 == 0xfffffff8.toInt()) {
      return GetCalendarsRequestDto(
        language = language,
        limit = limit,
        nextToken = nextToken
      )
    } else {
      // The signature is the three properties, then the Int mask and the marker type that Kotlin
      // adds to constructors with default arguments. It is looked up once and kept in
      // constructorRef.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: GetCalendarsRequestDto::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 carries the bits of the absent keys, and null fills the marker slot.
      return localConstructor.newInstance(
        language,
        limit,
        nextToken,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetCalendarsRequestDto?) {
    // A null value throws here, so the caller must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("nextToken")
    nullableStringAdapter.toJson(writer, value_.nextToken)
    writer.endObject()
  }
}
