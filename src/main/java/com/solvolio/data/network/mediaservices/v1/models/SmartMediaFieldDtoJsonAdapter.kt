/*
 * Reads and writes SmartMediaFieldDto as a JSON object through Moshi. The three string names share
 * one String? adapter, and render goes to the adapter Moshi supplies for SmartMediaFieldRenderDto.
 * fromJson tracks which names appeared in a bit mask that selects the direct or the cached
 * reflective defaults constructor, and toJson writes all four names in fixed order.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmartMediaFieldDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SmartMediaFieldDto>() {
  /**
   * Order must match the when branches in fromJson, since selectName returns these positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "display", "kind",
      "render")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableSmartMediaFieldRenderDtoAdapter:
      JsonAdapter<SmartMediaFieldRenderDto?> = moshi.adapter(SmartMediaFieldRenderDto::class.java,
      emptySet(), "render")

  /**
   * Reused after the first lookup; concurrent first calls may each store it.
   */
  @Volatile
  private var constructorRef: Constructor<SmartMediaFieldDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SmartMediaFieldDto").append(')') }

  override fun fromJson(reader: JsonReader): SmartMediaFieldDto {
    var name: String? = null
    var display: String? = null
    var kind: String? = null
    var render: SmartMediaFieldRenderDto? = null
    // name clears bit 0, display bit 1, kind bit 2 and render bit 3, so set bits mark absent
    // names.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          display = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          kind = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          render = nullableSmartMediaFieldRenderDtoAdapter.fromJson(reader)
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
    // All four low bits clear means every name appeared, so the constructor is called directly.
    if (mask0 == 0xfffffff0.toInt()) {
      return SmartMediaFieldDto(
        name = name,
        display = display,
        kind = kind,
        render = render
      )
    } else {
      // With only name and render present, mask0 is 0xfffffff6, so display and kind take their
      // null defaults through the mask argument.
      val localConstructor: Constructor<SmartMediaFieldDto> = this.constructorRef ?:
          SmartMediaFieldDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, SmartMediaFieldRenderDto::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        name,
        display,
        kind,
        render,
        mask0,
        null
      )
    }
  }

  /**
   * A null DTO is refused, while null fields still go through their adapters.
   */
  override fun toJson(writer: JsonWriter, value_: SmartMediaFieldDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("display")
    nullableStringAdapter.toJson(writer, value_.display)
    writer.name("kind")
    nullableStringAdapter.toJson(writer, value_.kind)
    writer.name("render")
    nullableSmartMediaFieldRenderDtoAdapter.toJson(writer, value_.render)
    writer.endObject()
  }
}
