/*
 * Converts ExportDto to and from a JSON object with four nullable string members. fromJson records
 * in a bit mask which members appeared. If all four appeared, it calls the constructor directly.
 * Otherwise it calls the defaults constructor through reflection, so absent members take their
 * declared defaults. That constructor is cached in a volatile field shared by all calls. toJson
 * writes all four names and emits null values as JSON null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ExportDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExportDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "id", "date",
      "proclaimServiceItemMapping")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "kind")

  /**
   * Looked up on first need. Concurrent first calls may each do the lookup, and each finds the
   * same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ExportDto>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(" + "ExportDto" + ")"

  public override fun fromJson(reader: JsonReader): ExportDto {
    var kind: String? = null
    var id: String? = null
    var date: String? = null
    var proclaimServiceItemMapping: String? = null
    // Bit n stays set while the member at options index n is absent. A JSON null still clears its
    // bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          kind = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          date = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          proclaimServiceItemMapping = nullableStringAdapter.fromJson(reader)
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
    // With all four read, bits 0 to 3 are clear, giving 0xfffffff0. If only kind and date came,
    // mask0 is 0xfffffffa, leaving bits 1 and 3 set so id and proclaimServiceItemMapping take
    // their defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ExportDto(
          kind = kind,
          id = id,
          date = date,
          proclaimServiceItemMapping = proclaimServiceItemMapping
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ExportDto> = this.constructorRef ?:
          ExportDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which defaults to apply, and the trailing null fills the
      // marker parameter.
      localConstructor.newInstance(
          kind,
          id,
          date,
          proclaimServiceItemMapping,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: ExportDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    nullableStringAdapter.toJson(writer, `value`.kind)
    writer.name("id")
    nullableStringAdapter.toJson(writer, `value`.id)
    writer.name("date")
    nullableStringAdapter.toJson(writer, `value`.date)
    writer.name("proclaimServiceItemMapping")
    nullableStringAdapter.toJson(writer, `value`.proclaimServiceItemMapping)
    writer.endObject()
  }
}
