/*
 * Reads and writes AllSearchResourceResultSourceDto as a JSON object with the keys id, lastRank
 * and next. fromJson records in mask0 which optional keys were seen. If both were seen, it calls
 * the constructor directly. Otherwise it calls the Kotlin default-arguments constructor through
 * reflection, cached in constructorRef, so the unseen fields get their declared defaults.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] generated for [AllSearchResourceResultSourceDto].
 */
public class AllSearchResourceResultSourceDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AllSearchResourceResultSourceDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "lastRank", "next")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "lastRank")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  /**
   * Volatile so that a constructor looked up on one thread is seen by others. Threads racing on
   * the first lookup may each fetch it, and the later write replaces the earlier one.
   */
  @Volatile
  private var constructorRef: Constructor<AllSearchResourceResultSourceDto>? =
      null

  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("AllSearchResourceResultSourceDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): AllSearchResourceResultSourceDto {
    var id: String? = null
    var lastRank: Double? = null
    var next: String? = null
    // Starts with every bit set. Each bit still set at the end tells the defaults constructor to
    // use the default for the parameter at that position, so bit 1 is lastRank and bit 2 is next.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          lastRank = nullableDoubleAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is passed as
          // given rather than defaulted.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 means bits 1 and 2 are both clear. For {"id":"a","lastRank":2.5}, mask0 ends as
    // 0xfffffffd, so the reflective path runs and next takes its default.
    if (mask0 == 0xfffffff9.toInt()) {
      return AllSearchResourceResultSourceDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        lastRank = lastRank,
        next = next
      )
    } else {
      val localConstructor: Constructor<AllSearchResourceResultSourceDto> =
          this.constructorRef ?:
          AllSearchResourceResultSourceDto::class.java.getDeclaredConstructor(String::class.java,
          Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // id is checked before the reflective call, so a missing id still raises missingProperty.
      // The trailing null fills the marker parameter.
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        lastRank,
        next,
        mask0,
        null
      )
    }
  }

  /**
   * Writes all three keys every time. A null lastRank or next is passed to the nullable adapter
   * rather than being skipped here.
   */
  public override fun toJson(writer: JsonWriter, value_: AllSearchResourceResultSourceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("lastRank")
    nullableDoubleAdapter.toJson(writer, value_.lastRank)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
