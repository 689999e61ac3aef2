/*
 * Converts MobileNotificationConfigurationDto to and from a JSON object with hasPermission,
 * enabled and time keys. Reading matches each name by its index in the options list, decodes the
 * value with the matching nullable adapter and clears that key's bit in a mask. When all three
 * keys appear, the ordinary constructor is used; otherwise a cached reflective constructor applies
 * Kotlin defaults to the missing ones. Writing always emits all three keys, with nulls included.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor

internal class MobileNotificationConfigurationDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<MobileNotificationConfigurationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hasPermission", "enabled",
      "time")

  /**
   * One Boolean adapter is shared by hasPermission and enabled; the boxed type lets it produce
   * null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasPermission")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "time")

  @Volatile
  private var constructorRef: Constructor<MobileNotificationConfigurationDto>? = null

  override fun toString(): String {
    val sb = StringBuilder(56)
    sb.append("GeneratedJsonAdapter(").append("MobileNotificationConfigurationDto").append(')')
    return sb.toString()
  }

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): MobileNotificationConfigurationDto {
    var hasPermission: Boolean? = null
    var enabled: Boolean? = null
    var time: String? = null
    // A cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Each branch index matches the key's position in options, and its bit is 1 shifted by
          // that index: 1, 2, 4.
          hasPermission = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          enabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          time = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 7.inv() means bits 0, 1 and 2 are cleared, so all keys were present. Example: JSON with only
    // enabled and time clears bits 1 and 2, giving ...11111001, which differs, so the reflective
    // path runs and hasPermission takes its default.
    if (mask0 == 7.inv()) {
      return MobileNotificationConfigurationDto(
          hasPermission = hasPermission,
          enabled = enabled,
          time = time
      )
    }
    // This constructor's parameter types must match the fields' declared order: two boxed
    // Booleans, a String, then the int mask and the marker. It is looked up once and cached in the
    // volatile field.
    val localConstructor: Constructor<MobileNotificationConfigurationDto> =
        this.constructorRef ?:
        MobileNotificationConfigurationDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
        Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask's set bits select which of the three arguments the constructor replaces with
    // declared defaults.
    return localConstructor.newInstance(
        hasPermission,
        enabled,
        time,
        mask0,
        null)
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: MobileNotificationConfigurationDto?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written unconditionally, so absent-on-read fields come back out as explicit JSON
    // nulls.
    writer.name("hasPermission")
    nullableBooleanAdapter.toJson(writer, value_.hasPermission)
    writer.name("enabled")
    nullableBooleanAdapter.toJson(writer, value_.enabled)
    writer.name("time")
    nullableStringAdapter.toJson(writer, value_.time)
    writer.endObject()
  }
}
