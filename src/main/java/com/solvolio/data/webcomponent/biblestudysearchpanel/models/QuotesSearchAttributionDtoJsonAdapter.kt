/*
 * Converts QuotesSearchAttributionDto to and from a JSON object with the keys uavReference and
 * title, using Moshi String adapters for each value. fromJson reads the keys in any order, skips
 * unknown ones, and records in a bitmask whether uavReference appeared. toJson always writes both
 * keys in a fixed order. When uavReference is absent, the object is built through a reflected
 * constructor that is looked up once and then cached for later calls.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuotesSearchAttributionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QuotesSearchAttributionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uavReference", "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "uavReference")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  @Volatile
  private var constructorRef: Constructor<QuotesSearchAttributionDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("QuotesSearchAttributionDto").append(')') }

  override fun fromJson(reader: JsonReader): QuotesSearchAttributionDto {
    var localConstructorRef = constructorRef
    // Starts with all bits set, and bit 0 is cleared only when uavReference is read, even when its
    // value is an explicit null.
    var mask0 = -1
    var uavReference: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // uavReference
          uavReference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // title
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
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
    // For example, {"uavReference":null,"title":"T"} leaves -2, which equals 0xfffffffe, so the
    // plain constructor runs with null. {"title":"T"} leaves -1 and falls through to the bitmask
    // constructor below.
    if (mask0 == 0xfffffffe.toInt()) {
      return QuotesSearchAttributionDto(
        uavReference = uavReference,
        title = title ?: throw Util.missingProperty("title", "title", reader)
      )
    }
    return (localConstructorRef ?: run {
  val constructorParameterTypes = arrayOf<Class<*>>(
    String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType!!,
        Util.DEFAULT_CONSTRUCTOR_MARKER!!
      )
      QuotesSearchAttributionDto::class.java.getDeclaredConstructor(*constructorParameterTypes).also { constructorRef = it }
      }).newInstance(
          uavReference,
          title ?: throw Util.missingProperty("title", "title", reader),
          mask0,
          null
      )
  }

  override fun toJson(writer: JsonWriter, value: QuotesSearchAttributionDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uavReference")
    nullableStringAdapter.toJson(writer, value.uavReference)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
