/*
 * Reads and writes GetRelatedBooksRequestDto as JSON using String, nullable Map<String, String>
 * and nullable Boolean adapters obtained from Moshi. fromJson collects the four fields, treating
 * resourceId and reference as required, and tracks in mask0 which of the two defaulted fields
 * appeared. If both appeared, the primary constructor is called. Otherwise the default-arguments
 * constructor fills in the missing ones; it is cached in constructorRef after its first reflective
 * lookup.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetRelatedBooksRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetRelatedBooksRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "reference",
      "customResources", "isFreeTrialEligible")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "customResources")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null can come back as null instead of
   * being rejected as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "isFreeTrialEligible")

  @Volatile
  private var constructorRef: Constructor<GetRelatedBooksRequestDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"GetRelatedBooksRequestDto"})"

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): GetRelatedBooksRequestDto {
    var resourceId: String? = null
    var reference: String? = null
    var customResources: Map<String, String>? = null
    var isFreeTrialEligible: Boolean? = null
    // Every bit starts set. Bit n stands for constructor parameter n, and a cleared bit means that
    // argument was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resourceId =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId", "resourceId",
            reader)
        1 -> reference =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference", "reference",
            reader)
        2 -> {
          customResources = nullableMapOfStringStringAdapter.fromJson(reader)
          // Bit 2 (0x4) is cleared for customResources, including when its value is an explicit
          // null.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isFreeTrialEligible = nullableBooleanAdapter.fromJson(reader)
          // Bit 3 (0x8) is cleared for isFreeTrialEligible, including when its value is an
          // explicit null.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared gives 0xfffffff3. For example, JSON with only resourceId, reference and
    // customResources leaves mask0 at 0xfffffff7, so the else branch runs and isFreeTrialEligible
    // takes its default.
    if (mask0 == 0xfffffff3.toInt()) {
      return GetRelatedBooksRequestDto(
         resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
         reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
         customResources = customResources,
         isFreeTrialEligible = isFreeTrialEligible
      )
    } else {
      // The parameter types must match the synthetic constructor exactly: the four properties,
      // then an int mask, then the DefaultConstructorMarker.
      val localConstructor: Constructor<GetRelatedBooksRequestDto> =
          this.constructorRef ?:
          GetRelatedBooksRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Map::class.java, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Required fields are still checked here, so a missing resourceId or reference throws
      // missingProperty before the constructor is invoked.
      return localConstructor.newInstance(
          resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
          reference ?: throw Util.missingProperty("reference", "reference", reader),
          customResources,
          isFreeTrialEligible,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetRelatedBooksRequestDto?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)
    writer.name("customResources")
    nullableMapOfStringStringAdapter.toJson(writer, value_.customResources)
    writer.name("isFreeTrialEligible")
    nullableBooleanAdapter.toJson(writer, value_.isFreeTrialEligible)
    writer.endObject()
  }
}
