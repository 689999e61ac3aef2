/*
 * Reads and writes FacetTermDto as a JSON object where value and count are required and non-null,
 * while label may be absent or null. fromJson records in a bit mask whether label appeared; if so
 * it calls the data class constructor directly, otherwise it calls Kotlin's default-argument
 * constructor through reflection and caches it for later calls. toJson writes all three keys in
 * fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FacetTermDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FacetTermDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "label", "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  /**
   * Cached default-argument constructor; volatile so a reference stored by one thread is seen by
   * others, and a race only means the lookup runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<FacetTermDto>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("FacetTermDto").append(')') }

  override fun fromJson(reader: JsonReader): FacetTermDto {
    var value_: String? = null
    var label: String? = null
    var count: Int? = null
    // All bits start set; bit n stands for constructor parameter n, and clearing it means that
    // parameter was supplied from JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
                reader)
        }
        1 -> {
            label = nullableStringAdapter.fromJson(reader)
            // label is parameter 1, so bit 1 is cleared; an explicit null still clears it and
            // passes null rather than the default.
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
                reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with label present, mask0 is -1 with bit 1 cleared, which equals 0xfffffffd; for
    // {"value":"a","count":3} it stays -1 and falls through to the reflective path.
    if (mask0 == 0xfffffffd.toInt()) {
      // The defaulted label was present, so the primary constructor can be used
      return FacetTermDto(
          value = value_ ?: throw Util.missingProperty("value__", "value", reader),
          label = label,
          count = count ?: throw Util.missingProperty("count", "count", reader)
      )
    }
    // The mask marks absent defaulted parameters; the synthetic constructor fills in their defaults.
    val localConstructorRef = constructorRef
    // The parameters are the three properties, then the int mask and a marker slot passed as null;
    // Kotlin's constructor applies a default only where a defaulted parameter's bit is set, here
    // label.
    val constructor: Constructor<FacetTermDto> = localConstructorRef ?: FacetTermDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it}
    return constructor.newInstance(
        value_ ?: throw Util.missingProperty("value__", "value", reader),
        label,
        count ?: throw Util.missingProperty("count", "count", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: FacetTermDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
