/*
 * Converts RoleDto to and from a JSON object with "roleId", "roleName" and "isPricingEnabled",
 * using boxed Int and Boolean adapters and a String adapter. fromJson clears one bit per member
 * found. Unless all three members appear, it builds the object through a cached reflective
 * defaults constructor.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RoleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RoleDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("roleId", "roleName",
      "isPricingEnabled")

  /**
   * javaObjectType requests the boxed Integer adapter, matching the nullable roleId rather than a
   * primitive int.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "roleId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "roleName")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isPricingEnabled")

  @Volatile
  private var constructorRef: Constructor<RoleDto>? = null

  override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(").append("RoleDto").append(')') }

  public override fun fromJson(reader: JsonReader): RoleDto? {
    var roleId: Int? = null
    var roleName: String? = null
    var isPricingEnabled: Boolean? = null
    // Bit 0 is roleId, bit 1 is roleName and bit 2 is isPricingEnabled; 0xfffffff8 means all three
    // bits were cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          roleId = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          roleName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          isPricingEnabled = booleanAdapter.fromJson(reader)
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
    // Example: JSON with only roleId and isPricingEnabled leaves mask0 at 0xfffffffa with bit 1
    // still set, so roleName receives its default of null through the reflective path.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RoleDto(
          roleId = roleId,
          roleName = roleName,
          isPricingEnabled = isPricingEnabled
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<RoleDto> = this.constructorRef ?:
          RoleDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          roleId,
          roleName,
          isPricingEnabled,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RoleDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as the options list; how null values appear is left to
    // the writer and the child adapters.
    writer.beginObject()
    writer.name("roleId")
    intAdapter.toJson(writer, value_.roleId)
    writer.name("roleName")
    stringAdapter.toJson(writer, value_.roleName)
    writer.name("isPricingEnabled")
    booleanAdapter.toJson(writer, value_.isPricingEnabled)
    writer.endObject()
  }
}
