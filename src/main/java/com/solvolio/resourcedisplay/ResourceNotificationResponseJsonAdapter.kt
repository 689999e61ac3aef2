/*
 * Converts ResourceNotificationResponse to and from a JSON object with the keys resourceId,
 * version, response and responseTime, delegating each value to an adapter obtained from Moshi.
 * Reading accepts keys in any order, skips unknown keys and rejects explicit nulls. After the
 * object closes, it requires all four keys to have been seen. Writing always emits the four keys
 * in a fixed order.
 */
package com.solvolio.resourcedisplay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResourceNotificationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceNotificationResponse>() {
  /**
   * selectName returns a key's position in this list, so the order must match the 0 to 3 branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "version", "response",
      "responseTime")

  /**
   * One String adapter serves both resourceId and version.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  private val userResponseAdapter: JsonAdapter<UserResponse> =
      moshi.adapter(UserResponse::class.java, emptySet(), "response")

  /**
   * javaPrimitiveType requests the primitive long adapter, which reads a JSON number into
   * responseTime.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "responseTime")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ResourceNotificationResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ResourceNotificationResponse {
    // A local left null means its key never appeared; a repeated key overwrites, so
    // {"version":"1","version":"2"} keeps "2".
    var resourceId: String? = null
    var version: String? = null
    var response: UserResponse? = null
    var responseTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for any name outside options.
      when (reader.selectName(options)) {
        0 -> {
          resourceId = stringAdapter.fromJson(reader)
          // An explicit JSON null fails here at once, separately from the missing-key check after
          // the loop.
          if (resourceId == null) {
            throw Util.unexpectedNull("resourceId", "resourceId", reader)
          }
        }
        1 -> {
          version = stringAdapter.fromJson(reader)
          if (version == null) {
            throw Util.unexpectedNull("version", "version", reader)
          }
        }
        2 -> {
          response = userResponseAdapter.fromJson(reader)
          if (response == null) {
            throw Util.unexpectedNull("response", "response", reader)
          }
        }
        3 -> {
          responseTime = longAdapter.fromJson(reader)
          if (responseTime == null) {
            throw Util.unexpectedNull("responseTime", "responseTime", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also skips a nested object or array whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key absent from the input throws missingProperty, e.g. an object without responseTime
    // fails on that property.
    return ResourceNotificationResponse(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        response = response ?: throw Util.missingProperty("response", "response", reader),
        responseTime = responseTime ?: throw Util.missingProperty("responseTime", "responseTime",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ResourceNotificationResponse?) {
    // Null values must be handled by wrapping with nullSafe(), which writes JSON null instead of
    // calling this method.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value.resourceId)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("response")
    userResponseAdapter.toJson(writer, value.response)
    writer.name("responseTime")
    longAdapter.toJson(writer, value.responseTime)
    writer.endObject()
  }
}
