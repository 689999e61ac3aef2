/*
 * Converts FindResourcesRequest to and from a JSON object whose only key, "filter", is optional.
 * Reading tracks in a one-bit mask whether the key appeared. It then chooses between the plain
 * constructor and a cached reflected constructor that applies the default. Writing always emits
 * the filter property.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FindResourcesRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FindResourcesRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("filter")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "filter")

  @Volatile
  private var constructorRef: Constructor<FindResourcesRequest>? = null

  /**
   * 42 is the exact length: 21 for the prefix, 20 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FindResourcesRequest").append(')') }

  override fun fromJson(reader: JsonReader): FindResourcesRequest {
    var filter: String? = null
    // Bit 0 set means filter takes its default. The bit clears only when the key is read, a null
    // value included.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          filter = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"filter":"x"} gives 0xfffffffe and uses the plain constructor, while {} leaves -1
    // and goes to the reflected one.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters constructor
      return FindResourcesRequest(
          filter = filter
      )
    } else {
      // Looked up on the first read that lacks "filter", then reused through constructorRef.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<FindResourcesRequest> =
          this.constructorRef ?:
          FindResourcesRequest::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          filter,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FindResourcesRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filter")
    nullableStringAdapter.toJson(writer, value_.filter)
    writer.endObject()
  }
}
