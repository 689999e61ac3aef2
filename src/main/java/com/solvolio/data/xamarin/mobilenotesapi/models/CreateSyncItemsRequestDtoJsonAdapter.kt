/*
 * Maps CreateSyncItemsRequestDto to and from a JSON object with the keys serverId, clientId,
 * schema and items. Both string fields share one String adapter, while schema and items each get
 * their own. fromJson clears one bit of mask0 for each key it sees, then builds the object either
 * directly or through a cached reflective constructor. toJson always emits the four names in
 * declaration order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CreateSyncItemsRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateSyncItemsRequestDto>() {
  /**
   * The option order fixes the selectName indices 0 to 3 matched below. Reordering these strings
   * without changing the when branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("serverId", "clientId", "schema",
      "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "serverId")

  /**
   * Int::class.javaObjectType requests a boxed Integer adapter, so a JSON null for schema decodes
   * to null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "schema")

  private val nullableListOfSyncItemDtoAdapter: JsonAdapter<List<SyncItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SyncItemDto::class.java),
      emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<CreateSyncItemsRequestDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("CreateSyncItemsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): CreateSyncItemsRequestDto {
    var result: String? = null
    var result1: String? = null
    var result2: Int? = null
    var result3: List<SyncItemDto>? = null
    // Bits 0 to 3 stand for serverId, clientId, schema and items, and a bit that is still set
    // means that key was missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          result1 = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          result2 = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          result3 = nullableListOfSyncItemDtoAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, if only serverId and items arrive, mask0 is -1 with bits 0 and 3 cleared, which
    // is ~0x9. That differs from ~0xf, so the else branch runs and clientId and schema take their
    // defaults.
    return if (mask0 == 0xf.inv()) {
      CreateSyncItemsRequestDto(
          serverId = result,
          clientId = result1,
          schema = result2,
          items = result3
      )
    } else {
      // The parameter types must match the Kotlin synthetic default constructor: the four fields,
      // an int mask, then DefaultConstructorMarker, which is passed as null below.
      val localConstructor: Constructor<CreateSyncItemsRequestDto> = this.constructorRef ?:
          CreateSyncItemsRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaObjectType, List::class.java,
          kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          result,
          result1,
          result2,
          result3,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreateSyncItemsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still passed to their adapters. Whether a name with a null value reaches
    // the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("serverId")
    nullableStringAdapter.toJson(writer, value_.serverId)
    writer.name("clientId")
    nullableStringAdapter.toJson(writer, value_.clientId)
    writer.name("schema")
    nullableIntAdapter.toJson(writer, value_.schema)
    writer.name("items")
    nullableListOfSyncItemDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
