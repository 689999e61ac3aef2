/*
 * Converts the three-field subscription request to and from a JSON object with Moshi, handing each
 * field to a child adapter fetched once from the Moshi instance at construction. fromJson matches
 * each name by its index in the options table, keeps the last value seen for each field and skips
 * unknown names. After the closing brace it requires all three fields to have appeared. toJson
 * writes the same three names in a fixed order, and neither direction accepts null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class OpenSubscriptionPageComponentInteropRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<OpenSubscriptionPageComponentInteropRequestDto>() {
  /**
   * The position of each name here is the index selectName returns, so the 0, 1 and 2 branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscribeUrl", "uiLocations",
      "feature")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subscribeUrl")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "uiLocations")

  private val subscriptionFeatureAdapter: JsonAdapter<SubscriptionFeature> =
      moshi.adapter(SubscriptionFeature::class.java, emptySet(), "feature")

  public override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("OpenSubscriptionPageComponentInteropRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): OpenSubscriptionPageComponentInteropRequestDto {
    var subscribeUrl: String? = null
    var uiLocations: List<String>? = null
    var feature: SubscriptionFeature? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any field throws at once. A name that repeats overwrites the earlier
        // value.
        0 -> subscribeUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribeUrl",
            "subscribeUrl", reader)
        1 -> uiLocations = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiLocations",
            "uiLocations", reader)
        2 -> feature = subscriptionFeatureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feature",
            "feature", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its whole value, including any nested object or array, are
          // consumed so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that never appeared in the object throws missingProperty, naming that field.
    return OpenSubscriptionPageComponentInteropRequestDto(
        subscribeUrl = subscribeUrl ?: throw Util.missingProperty("subscribeUrl", "subscribeUrl",
            reader),
        uiLocations = uiLocations ?: throw Util.missingProperty("uiLocations", "uiLocations",
            reader),
        feature = feature ?: throw Util.missingProperty("feature", "feature", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: OpenSubscriptionPageComponentInteropRequestDto?) {
    // A null top-level value is rejected, so callers that allow null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscribeUrl")
    stringAdapter.toJson(writer, value_.subscribeUrl)
    writer.name("uiLocations")
    listOfStringAdapter.toJson(writer, value_.uiLocations)
    writer.name("feature")
    subscriptionFeatureAdapter.toJson(writer, value_.feature)
    writer.endObject()
  }
}
