/*
 * Converts a ResourceNotificationResponses to and from a JSON object whose only field is
 * responseList. Each list element is handled by the adapter Moshi supplies for
 * ResourceNotificationResponse. Reading matches names against a fixed options table, skips unknown
 * fields, and rejects a null or absent list. Writing always emits that single field.
 */
package com.solvolio.resourcedisplay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ResourceNotificationResponsesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResourceNotificationResponses>() {
  /**
   * selectName returns 0 for responseList and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("responseList")

  private val listOfResourceNotificationResponseAdapter:
      JsonAdapter<List<ResourceNotificationResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ResourceNotificationResponse::class.java), emptySet(), "responseList")

  override fun fromJson(reader: JsonReader): ResourceNotificationResponses {
    var responseList: List<ResourceNotificationResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once rather than leaving the list unset.
        0 -> responseList = listOfResourceNotificationResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("responseList", "responseList", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-field check runs only after endObject, so the whole object is consumed first; an
    // object lacking responseList then throws.
    return ResourceNotificationResponses(
        responseList = responseList ?: throw Util.missingProperty("responseList", "responseList",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResourceNotificationResponses?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("responseList")
    listOfResourceNotificationResponseAdapter.toJson(writer, value_.responseList)
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ResourceNotificationResponses").append(')')
    }
}
