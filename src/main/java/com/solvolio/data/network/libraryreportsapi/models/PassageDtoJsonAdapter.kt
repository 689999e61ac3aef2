/*
 * Converts PassageDto to and from a JSON object with four keys, delegating each value to a
 * nullable adapter looked up from Moshi when the adapter is built. fromJson skips unknown keys and
 * marks each known key it reads in mask0. If all four were read it calls the constructor directly;
 * otherwise it calls the Kotlin defaults constructor with the mask. toJson always writes the four
 * keys in declaration order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PassageDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PassageDto>() {
  /**
   * The index of each name here is the value selectName returns, and it matches the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("reference", "resource", "contentRichText", "isRtl")

  private val nullableReferenceDtoAdapter: JsonAdapter<ReferenceDto?> =
      moshi.adapter(ReferenceDto::class.java, emptySet(), "reference")

  private val nullableResourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto?> =
      moshi.adapter(ResourceInfoDto::class.java, emptySet(), "resource")

  /**
   * Only contentRichText uses this adapter; the name passed to Moshi is used in its error
   * reporting.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "contentRichText")

  /**
   * javaObjectType asks for boxed Boolean, so a JSON null can be read and written.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isRtl")

  @Volatile
  private var constructorRef: Constructor<PassageDto>? = null

  /**
   * 32 is the exact length: 21 for the prefix, 10 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PassageDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PassageDto {
    var localReference: ReferenceDto? = null
    var localResource: ResourceInfoDto? = null
    var localContentRichText: String? = null
    var localIsRtl: Boolean? = null
    // Bits 0 to 3 match reference, resource, contentRichText and isRtl; each is cleared when its
    // key is read, even if the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // reference
          localReference = nullableReferenceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // resource
          localResource = nullableResourceInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // contentRichText
          localContentRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // isRtl
          localIsRtl = nullableBooleanAdapter.fromJson(reader)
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
    // 0xfffffff0 means the low four bits are all cleared. For input with only reference and isRtl,
    // mask0 is 0xfffffff6, and bits 1 and 2 make the defaults constructor fill resource and
    // contentRichText.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PassageDto(
        reference = localReference,
        resource = localResource,
        contentRichText = localContentRichText,
        isRtl = localIsRtl
      )
    }
    // The parameter list must match the defaults constructor exactly: the four property types, an
    // int mask and the marker type; otherwise getDeclaredConstructor throws.
    val localConstructorRef = constructorRef
    @Suppress("UNCHECKED_CAST", "RedundantSuppression")
    return (localConstructorRef ?: PassageDto::class.java.getDeclaredConstructor(
        ReferenceDto::class.java, ResourceInfoDto::class.java, String::class.java,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(localReference,
        localResource, localContentRichText, localIsRtl, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: PassageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each key is written even when its value is null; whether a null appears in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("reference")
    nullableReferenceDtoAdapter.toJson(writer, value_.reference)
    writer.name("resource")
    nullableResourceInfoDtoAdapter.toJson(writer, value_.resource)
    writer.name("contentRichText")
    nullableStringAdapter.toJson(writer, value_.contentRichText)
    writer.name("isRtl")
    nullableBooleanAdapter.toJson(writer, value_.isRtl)
    writer.endObject()
  }
}
