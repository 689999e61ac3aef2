/*
 * Converts GetStoreConfigurationRequestDto to and from a JSON object with Moshi. mobileStorefront
 * is required and non-null, while version and isFreeTrialEligible are optional and take their
 * defaults when their keys are missing. fromJson tracks in a bit mask which optional keys arrived
 * and uses it to pick the plain constructor or a cached reflective defaults constructor. toJson
 * writes all three keys in declaration order.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.mobileapi.models.*

public class GetStoreConfigurationRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetStoreConfigurationRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mobileStorefront", "version",
      "isFreeTrialEligible")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mobileStorefront")

  private val nullableStoreVersionAdapter: JsonAdapter<StoreVersion?> =
      moshi.adapter(StoreVersion::class.java, emptySet(), "version")

  // The boxed Boolean type is requested so that the adapter can hold and return null.
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isFreeTrialEligible")

  @Volatile
  private var constructorRef: Constructor<GetStoreConfigurationRequestDto>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("GetStoreConfigurationRequestDto").append(')')
   }

  override fun fromJson(reader: JsonReader): GetStoreConfigurationRequestDto {
    var mobileStorefront: String? = null
    var version: StoreVersion? = null
    var isFreeTrialEligible: Boolean? = null
    // Only bits 1 and 2 are tracked; mobileStorefront has no default, so bit 0 is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for mobileStorefront fails here at once, while a missing key fails
        // only after the whole object has been read.
        0 -> mobileStorefront = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("mobileStorefront", "mobileStorefront", reader)
        1 -> {
          version = nullableStoreVersionAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          isFreeTrialEligible = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 has bits 1 and 2 cleared, meaning both optional keys were present. If only
    // "version" arrived, the mask is 0xfffffffd and the defaults path supplies
    // isFreeTrialEligible.
    if (mask0 == 0xfffffff9.toInt()) {
      return GetStoreConfigurationRequestDto(
        mobileStorefront = mobileStorefront ?:
            throw Util.missingProperty("mobileStorefront", "mobileStorefront", reader),
        version = version,
        isFreeTrialEligible = isFreeTrialEligible
      )
    } else {
      // The parameter types must match the constructor exactly, including the boxed Boolean, the
      // primitive int mask and the marker class, or the lookup throws.
      val localConstructor: Constructor<GetStoreConfigurationRequestDto> = this.constructorRef ?:
          GetStoreConfigurationRequestDto::class.java.getDeclaredConstructor(String::class.java,
          StoreVersion::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The required check is repeated on this path because the defaults constructor cannot supply
      // mobileStorefront.
      return localConstructor.newInstance(
          mobileStorefront ?: throw Util.missingProperty("mobileStorefront", "mobileStorefront",
              reader),
          version,
          isFreeTrialEligible,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetStoreConfigurationRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobileStorefront")
    stringAdapter.toJson(writer, value_.mobileStorefront)
    writer.name("version")
    nullableStoreVersionAdapter.toJson(writer, value_.version)
    writer.name("isFreeTrialEligible")
    nullableBooleanAdapter.toJson(writer, value_.isFreeTrialEligible)
    writer.endObject()
  }
}
