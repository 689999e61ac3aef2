/*
 * Converts MediaFacetDto to and from JSON objects with the keys field, display, isReference and
 * terms. fromJson matches each key against options, decodes its value with a nested adapter and
 * records which keys appeared in a bitmask. toJson writes all four keys in a fixed order through
 * the same nested adapters. The terms list is decoded element by element by the adapter Moshi
 * supplies for MediaFacetTermDto. The only mutable state is a lazily cached reflective
 * constructor, used when some keys are absent.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaFacetDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaFacetDto>() {
  /**
   * Option indexes 0 to 3 follow this order and are the cases handled in fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("field", "display", "isReference",
      "terms")

  /**
   * Shared by field and display; the nullable String type lets a JSON null decode to null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "field")

  /**
   * The boxed Boolean type lets isReference hold null, which a primitive boolean could not.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isReference")

  /**
   * Built as List<MediaFacetTermDto> so each element goes through that type's adapter.
   */
  private val nullableListOfMediaFacetTermDtoAdapter: JsonAdapter<List<MediaFacetTermDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MediaFacetTermDto::class.java),
      emptySet(), "terms")

  /**
   * Looked up on the first object with a missing key and reused afterwards; volatile so other
   * threads see the cached value.
   */
  @Volatile
  private var constructorRef: Constructor<MediaFacetDto>? = null

  /**
   * Capacity 35 is the exact length: 21 characters for the prefix, 13 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MediaFacetDto").append(')') }

  override fun fromJson(reader: JsonReader): MediaFacetDto {
    var field: String? = null
    var display: String? = null
    var isReference: Boolean? = null
    var terms: List<MediaFacetTermDto>? = null
    // Starts with all bits set. Each key found clears its own bit, from field at bit 0 to terms at
    // bit 3, and an explicit JSON null still counts as found. A repeated key overwrites the
    // earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          field = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          display = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          isReference = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          terms = nullableListOfMediaFacetTermDtoAdapter.fromJson(reader)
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
    // If all four keys were seen, the mask is 0xfffffff0 and the plain constructor is used.
    // Example: with only field and terms present the mask is 0xfffffff6, so bits 1 and 2 stay set
    // and display and isReference take their defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      return MediaFacetDto(
        field = field,
        display = display,
        isReference = isReference,
        terms = terms
      )
    } else {
      // Kotlin's constructor for default arguments takes the four values, the mask of parameters
      // to default, and a null marker.
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor = this.constructorRef ?:
          MediaFacetDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          field,
          display,
          isReference,
          terms,
          mask0,
          null
      )
    }
  }

  /**
   * Rejects a null object instead of writing it; null properties are passed on to the nested
   * adapters.
   */
  override fun toJson(writer: JsonWriter, value_: MediaFacetDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("field")
    nullableStringAdapter.toJson(writer, value_.field)
    writer.name("display")
    nullableStringAdapter.toJson(writer, value_.display)
    writer.name("isReference")
    nullableBooleanAdapter.toJson(writer, value_.isReference)
    writer.name("terms")
    nullableListOfMediaFacetTermDtoAdapter.toJson(writer, value_.terms)
    writer.endObject()
  }
}
