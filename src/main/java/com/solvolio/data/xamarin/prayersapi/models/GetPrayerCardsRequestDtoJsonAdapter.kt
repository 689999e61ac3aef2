/*
 * Reads and writes GetPrayerCardsRequestDto as a JSON object with the keys "ids" and "limit",
 * using two nullable delegate adapters taken from the supplied Moshi. fromJson reads the object
 * once and records in a bit mask which keys were present. If every key was present it calls the
 * plain constructor; otherwise it calls a reflective defaults constructor, which it caches in
 * constructorRef. toJson writes both keys through the same delegates.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetPrayerCardsRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetPrayerCardsRequestDto>() {
  /**
   * The order of the keys sets the indexes that selectName returns: 0 for ids and 1 for limit,
   * matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ids", "limit")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "ids")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  /**
   * Holds the defaults constructor after the first lookup; volatile so other threads see the
   * stored reference, and two racing lookups only store equal constructors.
   */
  @Volatile
  private var constructorRef: Constructor<GetPrayerCardsRequestDto>? = null

  override fun toString(): String =
      buildString(46) {
      append("GeneratedJsonAdapter(").append("GetPrayerCardsRequestDto").append(')') }



  override fun fromJson(reader: JsonReader): GetPrayerCardsRequestDto {
    var constructorRef = constructorRef
    var ids: List<String>? = null
    var limit: Int? = null
    reader.beginObject()
    // All bits start set, and each key found clears its bit, so a set bit marks a parameter that
    // should take its default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields do not break
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          ids = nullableListOfStringAdapter.fromJson(reader)
          // The bit is cleared even for an explicit JSON null, because the key was present.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
      }
    }
    reader.endObject()
    // {"ids":["a"],"limit":5} gives -1 and ~1 and ~2 = 0xfffffffc, so the plain constructor runs
    // without reflection.
    if (mask0 == 0xfffffffc.toInt()) {
      return GetPrayerCardsRequestDto(
          ids = ids,
          limit = limit
      )
    }
    if (constructorRef == null) {
      constructorRef = GetPrayerCardsRequestDto::class.java.getDeclaredConstructor(
          List::class.java,
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // For {"ids":["a"]} the mask is 0xfffffffe, so bit 1 stays set and limit takes its default;
    // the trailing null fills the marker slot.
    return constructorRef.newInstance(
        ids,
        limit,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetPrayerCardsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ids")
    nullableListOfStringAdapter.toJson(writer, value_.ids)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.endObject()
  }
}
