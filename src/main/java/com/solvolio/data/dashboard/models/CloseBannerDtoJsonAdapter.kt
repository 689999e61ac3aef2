/*
 * Reads and writes CloseBannerDto as a JSON object whose only known name is banner. It hands the
 * nested value to Moshi's AppBanner adapter.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CloseBannerDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CloseBannerDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("banner")

  private val appBannerAdapter: JsonAdapter<AppBanner> = moshi.adapter(AppBanner::class.java, emptySet(),
      "banner")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CloseBannerDto").append(')') }

  override fun fromJson(reader: JsonReader): CloseBannerDto {
    var banner: AppBanner? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A banner given as JSON null throws, and other names are skipped.
        0 -> banner = appBannerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("banner", "banner", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without banner, such as an empty object, throws missingProperty.
    return CloseBannerDto(
        banner = banner ?: throw Util.missingProperty("banner", "banner", reader)
    )
  }

  /**
   * A null value throws. Otherwise the banner is written under its name through the AppBanner
   * adapter.
   */
  override fun toJson(writer: JsonWriter, value_: CloseBannerDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("banner")
    appBannerAdapter.toJson(writer, value_.banner)
    writer.endObject()
  }
}
