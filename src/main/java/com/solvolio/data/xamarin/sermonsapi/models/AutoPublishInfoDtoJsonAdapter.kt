/*
 * Reads and writes AutoPublishInfoDto, whose four properties are all nullable and have defaults.
 * fromJson records in a bit mask which keys actually appeared. If all four appeared, it calls the
 * normal constructor; otherwise it calls the Kotlin synthetic defaults constructor through
 * reflection, so absent properties get their declared defaults. The reflected constructor is
 * looked up once and then cached in constructorRef. toJson writes all four properties in a fixed
 * order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AutoPublishInfoDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoPublishInfoDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("date", "authorId", "authorName",
      "active")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "date")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "authorId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

  /**
   * Volatile so that a constructor cached by one thread is seen by other threads; two racing first
   * calls may each look it up, which only repeats equivalent work.
   */
  @Volatile
  private var constructorRef: Constructor<AutoPublishInfoDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AutoPublishInfoDto").append(')')
    }

  override fun fromJson(reader: JsonReader): AutoPublishInfoDto {
    var date: String? = null
    var authorId: Int? = null
    var authorName: String? = null
    var active: Boolean? = null
    // Starts with all bits set, and each property read clears its own bit (date is bit 0, authorId
    // 1, authorName 2, active 3); a bit still set later means that property uses its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          date = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          authorId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          authorName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          active = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value is -1 with the low four bits cleared, meaning every key appeared, even if some of
    // them carried JSON null values.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AutoPublishInfoDto(
          date = date,
          authorId = authorId,
          authorName = authorName,
          active = active
      )
    }
    // Reflectively invoke the synthetic defaults constructor (with a default mask).
    val localConstructor: Constructor<AutoPublishInfoDto> = this.constructorRef
        ?: AutoPublishInfoDto::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    // Example: input with only date and active clears bits 0 and 3, giving 0xfffffff6, so authorId
    // and authorName take their defaults; the trailing null fills the DefaultConstructorMarker
    // slot.
    return localConstructor.newInstance(
        date,
        authorId,
        authorName,
        active,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AutoPublishInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("authorId")
    nullableIntAdapter.toJson(writer, value_.authorId)
    writer.name("authorName")
    nullableStringAdapter.toJson(writer, value_.authorName)
    writer.name("active")
    nullableBooleanAdapter.toJson(writer, value_.active)
    writer.endObject()
  }
}
