/*
 * Reads and writes ReadingPlanManagerPanelExploreTabSettingsDto as a JSON object whose only known
 * key is query, and skips any other keys. fromJson records in a bit mask whether query appeared.
 * If it did, fromJson calls the constructor directly; otherwise it calls a cached reflective
 * constructor so that query takes its declared default. toJson always writes the query key.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED
 */
public class ReadingPlanManagerPanelExploreTabSettingsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReadingPlanManagerPanelExploreTabSettingsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("query")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "query")

  @Volatile
  private var constructorRef: Constructor<ReadingPlanManagerPanelExploreTabSettingsDto>? = null

  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("ReadingPlanManagerPanelExploreTabSettingsDto").append(')')
      }

  override fun fromJson(reader: JsonReader): ReadingPlanManagerPanelExploreTabSettingsDto {
    var query: String? = null
    // Bit 0 stands for query and is cleared once the key is read, even when its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          query = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, so {"query":null} is built directly with null, while {}
    // goes through the mask constructor.
    return if (mask0 == 0xfffffffe.toInt()) {
      ReadingPlanManagerPanelExploreTabSettingsDto(
        query = query
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val constructor = this.constructorRef ?:
          ReadingPlanManagerPanelExploreTabSettingsDto::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bit 0 is still set here, which tells the constructor to use the default for query; the
      // trailing null fills the marker parameter.
      constructor.newInstance(
        query,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReadingPlanManagerPanelExploreTabSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    nullableStringAdapter.toJson(writer, value_.query)
    writer.endObject()
  }
}
