/*
 * Converts SyncClientIds to and from JSON for Moshi. fromJson matches each name by its index,
 * rejects null or missing required ids, and uses a bit mask to record whether userId appeared. If
 * userId appeared, the primary constructor is called directly; otherwise a reflected synthetic
 * constructor is used so that Kotlin applies userId's default. toJson always writes all three
 * names, userId included when null.
 */
package com.solvolio.data.sync.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SyncClientIdsJsonAdapter(moshi: Moshi) : JsonAdapter<SyncClientIds>() {

  /**
   * Cached after the first lookup; Volatile so that other threads see the stored constructor, and
   * two threads racing here only repeat the lookup.
   */
  @Volatile private var constructorRef: Constructor<SyncClientIds>? = null

  /**
   * selectName returns the index in this list: 0 is serverId, 1 is clientId, 2 is userId, and -1
   * is any other name.
   */
  private val options = JsonReader.Options.of("serverId", "clientId", "userId")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "serverId")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
      "userId")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SyncClientIds").append(')')
  }

  override fun fromJson(reader: JsonReader): SyncClientIds {
    var serverId: String? = null
    var clientId: String? = null
    var userId: String? = null
    // A cleared bit marks a defaulted parameter that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          serverId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serverId",
              "serverId", reader)
        }
        1 -> {
          clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
              "clientId", reader)
        }
        2 -> {
          userId = nullableStringAdapter.fromJson(reader)
          // Clears bit 2 (value 4) because userId is the third parameter, so -1 becomes -5, which
          // is 0xFFFFFFFB.
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    if (mask0 == 0xFFFFFFFB.toInt()) {
      return SyncClientIds(
          serverId = serverId ?: throw Util.missingProperty("serverId", "serverId", reader),
          clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
          userId = userId
      )
    }
    @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<SyncClientIds> =
        this.constructorRef ?:
        SyncClientIds::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Here the mask is still -1, which tells the synthetic constructor to use userId's default;
    // the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        serverId ?: throw Util.missingProperty("serverId", "serverId", reader),
        clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
        userId,
        mask0,
        null,
    )
  }

  override fun toJson(writer: JsonWriter, value: SyncClientIds?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serverId")
    stringAdapter.toJson(writer, value.serverId)
    writer.name("clientId")
    stringAdapter.toJson(writer, value.clientId)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.endObject()
  }
}
