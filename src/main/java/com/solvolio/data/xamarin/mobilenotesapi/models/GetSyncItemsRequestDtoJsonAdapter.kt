/*
 * Converts GetSyncItemsRequestDto to and from a JSON object with the keys serverId, clientId,
 * schema and itemIds, handing each value to an adapter taken from the supplied Moshi instance.
 * Reading gathers the four values into locals and records in a bit mask which keys appeared. When
 * all four appeared it calls the constructor directly; otherwise it calls the Kotlin
 * default-argument constructor through reflection, looked up once and cached in constructorRef.
 * Writing emits the four keys in a fixed order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetSyncItemsRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetSyncItemsRequestDto>() {
  /**
   * Positions here are the indexes selectName returns, so they must stay in step with the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("serverId", "clientId", "schema",
      "itemIds")

  /**
   * One nullable String adapter serves both serverId and clientId; the trailing name is what Moshi
   * reports in error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "serverId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "schema")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "itemIds")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GetSyncItemsRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetSyncItemsRequestDto {
    var serverId: String? = null
    var clientId: String? = null
    var schema: Int? = null
    var itemIds: List<String>? = null
    // Starts with every bit set, and each key read clears its own bit: serverId is bit 0, clientId
    // bit 1, schema bit 2 and itemIds bit 3. A bit still set afterwards means that key was absent.
    // An explicit JSON null still clears the bit, and a repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // serverId
          serverId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // clientId
          clientId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          // schema
          schema = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          // itemIds
          itemIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input with only serverId and schema leaves mask0 at 0xfffffffa, so the set bits 1 and 3 tell
    // the default constructor to use defaults for clientId and itemIds.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters were present; invoke the constructor directly.
      GetSyncItemsRequestDto(
        serverId = serverId,
        clientId = clientId,
        schema = schema,
        itemIds = itemIds
      )
    } else {
      // At least one parameter is not set, use default constructor with a mask and default
      // values.
      val localConstructor: Constructor<GetSyncItemsRequestDto> = this.constructorRef ?:
          GetSyncItemsRequestDto::class.java.getDeclaredConstructor(*arrayOf(
          String::class.java, String::class.java, Int::class.javaObjectType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER))
          .also { this.constructorRef = it }
      localConstructor.newInstance(serverId, clientId, schema, itemIds, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetSyncItemsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serverId")
    nullableStringAdapter.toJson(writer, value_.serverId)
    writer.name("clientId")
    nullableStringAdapter.toJson(writer, value_.clientId)
    writer.name("schema")
    nullableIntAdapter.toJson(writer, value_.schema)
    writer.name("itemIds")
    nullableListOfStringAdapter.toJson(writer, value_.itemIds)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<GetSyncItemsRequestDto>? = null
}
