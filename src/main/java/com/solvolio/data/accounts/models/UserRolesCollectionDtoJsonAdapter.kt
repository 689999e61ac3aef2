/*
 * Reads and writes the roles collection as JSON with Moshi; every field is optional and has a
 * default. fromJson records in a bit mask which keys were present. When all four appeared it calls
 * the constructor directly. Otherwise it uses the synthetic defaults constructor, whose reflective
 * lookup is cached across calls.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserRolesCollectionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserRolesCollectionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("offset", "limit", "total",
      "roles")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "offset")

  private val nullableListOfRoleDtoAdapter: JsonAdapter<List<RoleDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RoleDto::class.java), emptySet(),
      "roles")

  /**
   * Volatile, so a constructor cached by one thread is visible to others; concurrent first calls
   * may each repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UserRolesCollectionDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("UserRolesCollectionDto").append(')') }

  override fun fromJson(reader: JsonReader): UserRolesCollectionDto {
    var offset: Int? = null
    var limit: Int? = null
    var total: Int? = null
    var roles: List<RoleDto>? = null
    // Starts with all bits set, and each field read clears its bit: bit 0 for offset through bit 3
    // for roles. A bit still set means that field was absent.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          offset = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          roles = nullableListOfRoleDtoAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all four keys present the low four bits are clear, for example -1 with 0xF cleared
    // gives 0xfffffff0, so no defaults are needed.
    return if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      UserRolesCollectionDto(
          offset = offset,
          limit = limit,
          total = total,
          roles = roles
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserRolesCollectionDto> = this.constructorRef ?:
          UserRolesCollectionDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults. For
      // example, if only "roles" is present the mask is -9, so offset, limit and total take their
      // defaults.
      localConstructor.newInstance(
          offset,
          limit,
          total,
          roles,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserRolesCollectionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value_.offset)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.name("roles")
    nullableListOfRoleDtoAdapter.toJson(writer, value_.roles)
    writer.endObject()
  }
}
